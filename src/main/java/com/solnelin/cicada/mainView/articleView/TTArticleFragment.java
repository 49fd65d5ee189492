/*
 * Shows a list of articles. initView inflates the layout, sets the title bar and binds the
 * ListView field through ButterKnife. It then fills a list with three fixed TTArticleBean entries
 * and hands that list to TTArticleListViewAdapter. The inflated root view is returned to the base
 * fragment.
 */
package com.solnelin.cicada.mainView.articleView;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solnelin.cicada.R;
import com.solnelin.cicada.base.TTBaseFragment;
import com.solnelin.cicada.model.TTArticleBean;

import java.util.ArrayList;
import java.util.List;

public class TTArticleFragment extends TTBaseFragment {

    private View rootView;
    @BindView(R.id.artitlefragment_listview)
    ListView artitlefragmentListview;

    private List<TTArticleBean> list;
    private TTArticleListViewAdapter adapter;
    @Override
    protected void titleBarRightAction() {

    }

    @Override
    protected View initView(LayoutInflater inflater) {
        rootView = inflater.inflate(R.layout.fragment_article, null);
        initTitleBar(rootView,R.id.artitlefragment_titlebar, "文章", "");
        // Binding must come before initListView, because that method calls setAdapter on the field
        // ButterKnife fills here.
        ButterKnife.bind(this, rootView);

        initData();
        initListView();

        return rootView;
    }

    private void initData() {
        list = new ArrayList<>();
        // The rows are built in memory with no network or storage call, so the list always shows
        // these same three entries.
        list.add(new TTArticleBean("1111","11111","111111111"));
        list.add(new TTArticleBean("2222","22222","222222222"));
        list.add(new TTArticleBean("3333","33333","333333333"));
    }

    private void initListView() {
        adapter = new TTArticleListViewAdapter(getActivity(),list);
        artitlefragmentListview.setAdapter(adapter);
    }
}
