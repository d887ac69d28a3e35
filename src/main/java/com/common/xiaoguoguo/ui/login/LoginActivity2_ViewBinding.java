/*
 * Connects LoginActivity2's annotated fields and click handlers to the views in its layout, and
 * detaches them again. The constructor looks up each view by id in the given root, casts it to the
 * field's type and fails if it is missing. The three clickable views are also kept in fields so
 * that unbind can remove their listeners. unbind may run only once: a second call throws, and
 * afterwards every bound field of the target is null.
 */
package com.common.xiaoguoguo.ui.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.common.xiaoguoguo.R;

public class LoginActivity2_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which also marks the bindings as cleared.
   */
  private LoginActivity2 target;

  /**
   * These three fields hold the views that got a click listener: the code text here, then the
   * login button, then the agreement text.
   */
  private View view2131231322;

  private View view2131231035;

  private View view2131230784;

  @UiThread
  public LoginActivity2_ViewBinding(LoginActivity2 target) {
    // Uses the window's decor view as the root, so the search covers the activity's whole layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity2_ViewBinding(final LoginActivity2 target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view has another type; the quoted
    // description names the field in that message.
    target.iconIv = Utils.findRequiredViewAsType(source, R.id.icon_iv, "field 'iconIv'", ImageView.class);
    target.nameIv = Utils.findRequiredViewAsType(source, R.id.name_iv, "field 'nameIv'", TextView.class);
    target.mobile = Utils.findRequiredViewAsType(source, R.id.mobile, "field 'mobile'", AutoCompleteTextView.class);
    target.verificationCodeEt = Utils.findRequiredViewAsType(source, R.id.verification_code_et, "field 'verificationCodeEt'", EditText.class);
    target.verificationCodeLayout = Utils.findRequiredViewAsType(source, R.id.verification_code_layout, "field 'verificationCodeLayout'", TextInputLayout.class);
    // A view that has both a field and a handler is found once, cast for the field, stored, and
    // then given its listener.
    view = Utils.findRequiredView(source, R.id.verification_code_tv, "field 'verificationCodeTv' and method 'verificationCode'");
    target.verificationCodeTv = Utils.castView(view, R.id.verification_code_tv, "field 'verificationCodeTv'", TextView.class);
    view2131231322 = view;
    // DebouncingOnClickListener ignores further clicks until the main thread has handled the
    // current one, so a fast double tap does not start two requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.verificationCode();
      }
    });
    view = Utils.findRequiredView(source, R.id.login_btn, "field 'loginBtn' and method 'onViewClicked'");
    target.loginBtn = Utils.castView(view, R.id.login_btn, "field 'loginBtn'", Button.class);
    view2131231035 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.agreement_company_tv, "field 'agreementCompanyTv' and method 'toAgreemen'");
    target.agreementCompanyTv = Utils.castView(view, R.id.agreement_company_tv, "field 'agreementCompanyTv'", TextView.class);
    view2131230784 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toAgreemen();
      }
    });
    target.emailLoginForm = Utils.findRequiredViewAsType(source, R.id.email_login_form, "field 'emailLoginForm'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The field is copied and nulled before anything is cleared, so a repeated call throws instead
    // of clearing twice.
    LoginActivity2 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iconIv = null;
    target.nameIv = null;
    target.mobile = null;
    target.verificationCodeEt = null;
    target.verificationCodeLayout = null;
    target.verificationCodeTv = null;
    target.loginBtn = null;
    target.agreementCompanyTv = null;
    target.emailLoginForm = null;

    // Removing the listeners drops the references that the anonymous listeners hold to the
    // activity.
    view2131231322.setOnClickListener(null);
    view2131231322 = null;
    view2131231035.setOnClickListener(null);
    view2131231035 = null;
    view2131230784.setOnClickListener(null);
    view2131230784 = null;
  }
}
