/*
 * Drives the outer RecyclerView of the express page from a list of row markers. The single head
 * view and its three widgets are built in the constructor and handed out by the getters, so the
 * page can read or fill them at any time. Each body row gets a nested list that shares the one
 * ExpressAdapter passed in. Clicks on either row type are forwarded with their position to the
 * OnChildClickListener, when one is set.
 */
package com.common.xiaoguoguo.ui.home.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.common.xiaoguoguo.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Outer list of the express page. A "HEAD" row holds the post station, recipient and pick-up time
 * rows; a "BODY" row holds the express list, the agreement link and the add button.
 */
public class ExpressFragmentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_HEAD = 0;
    private static final int TYPE_BODY = 1;

    private Context mContext;
    private ExpressAdapter expressAdapter;
    /**
     * Raw list in which only the string "HEAD" is tested, so any other element is a body row. It
     * starts empty, so getItemCount is 0 until refreshData.
     */
    private List data = new ArrayList();
    private OnChildClickListener listener;

    /**
     * The one head row is inflated up front, so the getters below work even when the express page
     * data arrives before the row is first bound.
     */
    private View headView;
    private EditText expressContactEt;
    private TextView expressContactNamePhoneTv;
    private TextView quJianShiJianTV;

    public ExpressFragmentAdapter(Context context, ExpressAdapter expressAdapter) {
        mContext = context;
        this.expressAdapter = expressAdapter;
        // Inflated without a parent, so the view has no layout params; the next line gives it full
        // width and wrapped height.
        headView = LayoutInflater.from(context).inflate(R.layout.item_fragment__express_head, null);
        headView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        expressContactEt = headView.findViewById(R.id.express_contact_et);
        expressContactNamePhoneTv = headView.findViewById(R.id.express_contact_name_phone_tv);
        quJianShiJianTV = headView.findViewById(R.id.qu_jian_time_tv);
    }

    /**
     * data holds the row markers "HEAD" and "BODY".
     */
    public void refreshData(List data) {
        // Keeps the caller's list itself; later changes to that list show only after another
        // notify.
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // Example: ["HEAD", "BODY"] gives type 0 at position 0 and type 1 at position 1.
        return "HEAD".equals(data.get(position)) ? TYPE_HEAD : TYPE_BODY;
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        if (viewType == TYPE_HEAD) {
            // Every head holder reuses this same headView, the one the getters expose.
            view = headView;
        } else {
            view = LayoutInflater.from(mContext).inflate(R.layout.item_fragment__express_body, parent, false);
            RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
            recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
            // All body rows share the single expressAdapter, so its data shows in each body row.
            recyclerView.setAdapter(expressAdapter);
        }
        // ViewHolder is abstract, hence the empty anonymous subclass.
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        View itemView = holder.itemView;
        if (getItemViewType(position) == TYPE_HEAD) {
            // Listeners are set again on every bind so the captured position matches the row. The
            // null checks ignore clicks until setOnChildClickListener is called.
            itemView.findViewById(R.id.yi_zhan_layout).setOnClickListener(v -> {
                if (listener != null) listener.onYiZhan(v, position);
            });
            itemView.findViewById(R.id.shou_jian_layout).setOnClickListener(v -> {
                if (listener != null) listener.onShouJian(v, position);
            });
            // For the head row, itemView is headView, so this field is that row's qu_jian_time_tv.
            quJianShiJianTV.setOnClickListener(v -> {
                if (listener != null) listener.onQuJianTime(v, position);
            });
        } else {
            itemView.findViewById(R.id.agreement_company_tv).setOnClickListener(v -> {
                if (listener != null) listener.onAgreement(v, position);
            });
            itemView.findViewById(R.id.add_express_info_btn).setOnClickListener(v -> {
                if (listener != null) listener.onAddExpress(v, position);
            });
        }
    }

    public ExpressAdapter getExpressAdapter() {
        return expressAdapter;
    }

    public EditText getExpressContactEt() {
        return expressContactEt;
    }

    public TextView getExpress_contact_name_phone_tv() {
        return expressContactNamePhoneTv;
    }

    public TextView getQuJianShiJianTV() {
        return quJianShiJianTV;
    }

    public void setOnChildClickListener(OnChildClickListener listener) {
        this.listener = listener;
    }

    /**
     * onYiZhan's view contains yi_zhan_et and yi_zhan_dizhi_tv; onShouJian's view contains
     * express_contact_et and express_contact_name_phone_tv; onQuJianTime's view is the pick-up time
     * TextView itself.
     */
    public interface OnChildClickListener {
        void onYiZhan(View v, int position);

        void onShouJian(View v, int position);

        void onQuJianTime(View v, int position);

        /**
         * onAgreement and onAddExpress come from body rows, with the clicked agreement text or add
         * button as v.
         */
        void onAgreement(View v, int position);

        void onAddExpress(View v, int position);
    }
}
