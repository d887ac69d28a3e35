/*
 * Single-method callback through which a progress-cancel event reaches its implementer.
 */
package com.common.xiaoguoguo.progress;

public interface ProgressCancelListener {

    void onCancelProgress();
}
