/*
 * Collects free-text feedback and sends it with the stored user id. A text watcher keeps a live
 * counter in the form n/200. The submit button trims the text, rejects it if empty and otherwise
 * posts it through the model. On a success code, the input is cleared, which also resets the
 * counter through the same watcher.
 */
package com.common.xiaoguoguo.ui.setting;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.common.xiaoguoguo.R;
import com.common.xiaoguoguo.base.BaseActivity;
import com.common.xiaoguoguo.base.BasePresenter;
import com.common.xiaoguoguo.base.BaseView;
import com.common.xiaoguoguo.components.AppDefault;
import com.common.xiaoguoguo.model.MeFragmentModel;
import com.common.xiaoguoguo.network.BaseResponse;
import com.common.xiaoguoguo.progress.ObserverResponseListener;
import com.common.xiaoguoguo.utils.ExceptionHandle;
import com.common.xiaoguoguo.utils.ToastUtil;
import com.common.xiaoguoguo.view.Title;
import com.socks.library.KLog;

/**
 * 意见反馈
 */

public class FeedbackActivity extends BaseActivity {

    @BindView(R.id.feedback_content_et)
    EditText feedbackContentEt;
    @BindView(R.id.feedback_content_count)
    TextView feedbackContentCount;
    @BindView(R.id.contact_way_layout)
    LinearLayout contactWayLayout;
    @BindView(R.id.finish_btn)
    Button finishBtn;
    @BindView(R.id.title)
    Title title;


    MeFragmentModel model;
    /**
     * Supplies the user id that is read at submit time.
     */
    AppDefault appDefault = new AppDefault();

    @Override
    public int getLayoutId() {
        return R.layout.activity_feedback;
    }

    @Override
    public BaseView createView() {
        return null;
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void init() {
        title.setTitle("意见反馈");
        title.setLeftButton(R.mipmap.icon_back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        feedbackContentEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The untrimmed length is counted, so spaces count too; for example, "ok  " shows
                // 4/200. The 200 is only displayed, and nothing here limits the length.
                feedbackContentCount.setText(String.valueOf(feedbackContentEt.getText().length()) + "/200");
            }
        });
        // The contact section is hidden, so only the feedback text and user id are sent.
        contactWayLayout.setVisibility(View.GONE);
        model = new MeFragmentModel<>();
    }

    @OnClick(R.id.finish_btn)
    public void submit() {
        // Whitespace-only input counts as empty, so "   " shows the prompt and sends nothing.
        if (TextUtils.isEmpty(feedbackContentEt.getText().toString().trim())) {
            ToastUtil.show("请输入反馈内容~");
            return;
        }
        // The trimmed text is sent, so leading and trailing spaces never reach the server.
        model.userFeedback(this, appDefault.getUserid(), feedbackContentEt.getText().toString().trim(), bindToLifecycle(), new ObserverResponseListener<BaseResponse>() {
            @Override
            public void onNext(BaseResponse baseResponse) {
                if (baseResponse.getCode() == 0) {
                    ToastUtil.show("谢谢您的反馈,您的支持是为我们做出更好的产品~");
                    // Clearing the field fires afterTextChanged, which sets the counter back to
                    // 0/200.
                    feedbackContentEt.setText("");
                }
            }

            @Override
            public void onError(ExceptionHandle.ResponeThrowable e) {
                // A failure is only logged; the text stays in the field, so the user can submit
                // again.
                KLog.e(e.message);
            }
        });
    }
}
