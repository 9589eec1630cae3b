/*
 * Previews a single resource from a package, and the item passed in the launch extras decides
 * whether a web player page or a thumbnail image is shown. onCreate inflates the layout, binds the
 * views and then calls initView. initView reads the extras, sets the title, wires the back button
 * and the web view, and picks which of the two views is visible.
 */
package com.daldeto.digitalcampus.parents.code.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.daldeto.digitalcampus.parents.R;
import com.daldeto.digitalcampus.parents.code.model.ResourcePackageModel;
import com.daldeto.digitalcampus.parents.code.widget.TitleHeaderBar;
import com.daldeto.digitalcampus.parents.framework.ui.activity.BaseActivity;
import com.daldeto.digitalcampus.parents.framework.network.RetrofitClient;

/**
 * 预览
 */
public class ResourcePackagePreviewActivity extends BaseActivity {

    @Bind(R.id.title_head_bar)
    TitleHeaderBar titleHeaderBar;
    @Bind(R.id.web)
    WebView webView;
    @Bind(R.id.iv)
    ImageView imageView;
    private String id;
    private String title;
    private ResourcePackageModel item;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_resource_package_preview);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        // The item extra is required even when extras are missing, because the group-code check
        // below always calls item.getGroupCode().
        Bundle bundel = getIntent().getExtras();
        if (bundel != null) {
            id = bundel.getString("id", "");
            title= bundel.getString("title","");
            item= bundel.getParcelable("item");
            titleHeaderBar.setTitle(title);
        }
        titleHeaderBar.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        WebSettings setting = webView.getSettings();
        setting.setTextZoom(100);
        setting.setJavaScriptEnabled(true);

        // Loading each URL here and returning true keeps every link inside this web view.
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
        webView.requestFocus();
        // Group code "3" loads the web player for the id extra. Any other code shows the thumbnail
        // for the item's fileId, with a placeholder drawable if loading fails.
        if (item.getGroupCode().equals("3")) {
            webView.setVisibility(View.VISIBLE);
            imageView.setVisibility(View.GONE);
            String path = RetrofitClient.getFileBaseUrl(me) + "simplePlayer/" + id;
            webView.loadUrl(path);
        } else {
            webView.setVisibility(View.GONE);
            imageView.setVisibility(View.VISIBLE);
            Glide.with(me)
                    .load(RetrofitClient.getFileBaseUrl(me) + "file/thumbnail/" + item.getFileId())
                    // 加载错误
                    .error(R.drawable.img_file_unknown)
                    .into(imageView);
        }

    }
}
