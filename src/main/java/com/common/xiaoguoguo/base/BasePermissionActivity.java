package com.common.xiaoguoguo.base;

import android.support.annotation.NonNull;

import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * Forwards permission results to EasyPermissions, with empty default callbacks. Kept non-generic so
 * that raw subclasses of BaseActivity can still override the callbacks with List&lt;String&gt;.
 */
abstract class BasePermissionActivity extends RxAppCompatActivity implements EasyPermissions.PermissionCallbacks {

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // The platform result is passed on first; EasyPermissions then calls back into this
        // activity's onPermissionsGranted() and onPermissionsDenied().
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * Empty defaults, so subclasses override only the outcome they handle.
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
    }
}
