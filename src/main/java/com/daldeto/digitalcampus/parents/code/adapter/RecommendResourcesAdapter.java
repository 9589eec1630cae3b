/*
 * Shows a list of recommended teaching resources and opens a matching detail screen when one is
 * tapped. getView fills each row with a name built from grade, course and chapter, the comment
 * score as stars and as text, the title, and an image chosen by the resource's type code. A tap
 * first checks the file suffix against the video endings from resources, then the type code, and
 * calls one of the generate methods. Each of those sends the same operate request for the resource
 * id and starts a screen only when that request returns a body.
 */
package com.daldeto.digitalcampus.parents.code.adapter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.daldeto.digitalcampus.parents.R;
import com.daldeto.digitalcampus.parents.code.activity.ResourceFileDetailActivity;
import com.daldeto.digitalcampus.parents.code.activity.ResourcePackageDetailActivity;
import com.daldeto.digitalcampus.parents.code.activity.ResourceQuestionDetailActivity;
import com.daldeto.digitalcampus.parents.code.activity.ResourceTeachPackageDetailActivity;
import com.daldeto.digitalcampus.parents.code.activity.ResourceWorkDetailActivity;
import com.daldeto.digitalcampus.parents.code.activity.TeachResourcesPlayerActivity;
import com.daldeto.digitalcampus.parents.code.model.MobileResourceInfoModel;
import com.daldeto.digitalcampus.parents.code.model.SimplePageModel;
import com.daldeto.digitalcampus.parents.code.utils.LoadOpenFile;
import com.daldeto.digitalcampus.parents.framework.basemodel.BaseModel;
import com.daldeto.digitalcampus.parents.framework.baseutils.StringUtils;
import com.daldeto.digitalcampus.parents.framework.baseutils.ToastUtil;
import com.daldeto.digitalcampus.parents.framework.network.ResponseCallBack;
import com.daldeto.digitalcampus.parents.framework.network.RetrofitClient;
import com.daldeto.digitalcampus.parents.framework.ui.activity.BaseActivity;

import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class RecommendResourcesAdapter extends BaseAdapter {

    /**
     * Serves as the inflater source, the Glide context and the API context, and starts the detail
     * activities with a Bundle.
     */
    private BaseActivity context;
    /**
     * The caller's list is held by reference; a null list shows zero rows, but getItem and getView
     * assume a non-null list once rows exist.
     */
    private List<MobileResourceInfoModel> list;
    private LoadOpenFile loadOpenFile;

    public RecommendResourcesAdapter(BaseActivity context, List<MobileResourceInfoModel> list) {
        this.context = context;
        this.list = list;
        loadOpenFile = new LoadOpenFile(context);
    }

    @Override
    public int getCount() {
        return list != null ? list.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // There is no bounds or null check, so callers must pass a position below getCount.
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids do not stay with an item when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_recommend_resources, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final MobileResourceInfoModel item = list.get(position);
        final String typeCode = item.getTypeCode();
        // The three parts are joined with no separator: grade "G1", course "Math" and chapter
        // "Ch2" give "G1MathCh2".
        holder.name.setText(item.getGradeName() + item.getCourseName() + item.getChapterName());
        // The score is turned into its string form and parsed back as a float for the stars, so
        // 4.5 gives 4.5f. The same string is shown as text on the next line.
        holder.ratingBar.setRating(Float.valueOf(String.valueOf(item.getCommentScore())));
        holder.score.setText(String.valueOf(item.getCommentScore()));
        holder.title.setText(item.getTitle());
        // Codes 7, 0 and 5 show a fixed drawable. Code 8 shows its cover thumbnail, or a fixed
        // drawable when there is no cover. Any other code loads a server thumbnail by file id.
        // Every branch falls back to the unknown-file image if loading fails.
        switch (typeCode) {
            case "7":
                Glide.with(context).load(R.drawable.resource_ele_homework)
                        .error(R.drawable.img_file_unknown)
                        .into(holder.imageView);
                break;
            case "8":
                // An empty or missing cover uses the packaged image instead of requesting a
                // thumbnail URL with nothing after the path.
                if (!StringUtils.isEmpty(item.getPrepareCover())) {
                    Glide.with(context)
                            .load(RetrofitClient.getFileBaseUrl(context) + "file/thumbnail/" + item.getPrepareCover())
                            .error(R.drawable.img_file_unknown)
                            .into(holder.imageView);
                } else {
                    Glide.with(context).load(R.drawable.teach_package)
                            .error(R.drawable.img_file_unknown)
                            .into(holder.imageView);
                }
                break;
            case "0":
                Glide.with(context).load(R.drawable.resource_package)
                        .error(R.drawable.img_file_unknown)
                        .into(holder.imageView);
                break;
            case "5":
                Glide.with(context).load(R.drawable.resource_question)
                        .error(R.drawable.img_file_unknown)
                        .into(holder.imageView);
                break;
            default:
                Glide.with(context)
                        .load(RetrofitClient.getFileBaseUrl(context) + "file/thumbnail/" + item.getFileId())
                        .error(R.drawable.img_file_unknown)
                        .into(holder.imageView);
                break;
        }
        holder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The video test runs before the type-code checks, so a video suffix opens the
                // player whatever the type code is.
                if (checkEndsWithInStringArray(item.getSuffix(), context.getResources().getStringArray(R.array.fileEndingVideo))) {
                    generateVideoRecord(item);
                } else if (typeCode.equals("5")) {
                    generateQuestionRecord(item);
                } else if (typeCode.equals("7")) {
                    generateWorkRecord(item);
                } else if (typeCode.equals("8")) {
                    generateTeachPackageRecord(item);
                } else if (typeCode.equals("0")) {
                    generatePackageRecord(item);
                } else {
                    // Only the plain-file branch checks the size; a size of 0 shows a short toast
                    // and sends no request.
                    if (item.getFileSize() == 0) {
                        ToastUtil.showShortMessage(context, "该文件不存在");
                    } else {
                        generateRecord(item);
                    }
                }
            }
        });
        return convertView;
    }

    /**
     * Sends operate(id, 0), and once a non-null body arrives opens the teach package detail screen
     * with the id under "resId". onField is empty, so a failed request opens nothing from here.
     */
    private void generateTeachPackageRecord(final MobileResourceInfoModel item) {
        Call<BaseModel<SimplePageModel>> call = RetrofitClient.getApiInterface(context).operate(item.getId(), 0);
        call.enqueue(new ResponseCallBack<BaseModel<SimplePageModel>>(call, context, false, "") {
            @Override
            public void onField() {

            }

            @Override
            public void onSuccess(Response<BaseModel<SimplePageModel>> response) {
                if (response == null || response.body() == null) {
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putString("resId", item.getId());
                context.startActivity(ResourceTeachPackageDetailActivity.class, bundle);
            }
        });
    }

    /**
     * Same request as generateTeachPackageRecord; on success it opens the package detail screen
     * with the id under "resId".
     */
    private void generatePackageRecord(final MobileResourceInfoModel item) {
        Call<BaseModel<SimplePageModel>> call = RetrofitClient.getApiInterface(context).operate(item.getId(), 0);
        call.enqueue(new ResponseCallBack<BaseModel<SimplePageModel>>(call, context, false, "") {
            @Override
            public void onField() {

            }

            @Override
            public void onSuccess(Response<BaseModel<SimplePageModel>> response) {
                if (response == null || response.body() == null) {
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putString("resId", item.getId());
                context.startActivity(ResourcePackageDetailActivity.class, bundle);
            }
        });
    }

    /**
     * Same request; on success it opens the question detail screen, passing the id under the key
     * "id" rather than "resId".
     */
    private void generateQuestionRecord(final MobileResourceInfoModel item) {
        Call<BaseModel<SimplePageModel>> call = RetrofitClient.getApiInterface(context).operate(item.getId(), 0);
        call.enqueue(new ResponseCallBack<BaseModel<SimplePageModel>>(call, context, false, "") {
            @Override
            public void onField() {

            }

            @Override
            public void onSuccess(Response<BaseModel<SimplePageModel>> response) {
                if (response == null || response.body() == null) {
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putString("id", item.getId());
                context.startActivity(ResourceQuestionDetailActivity.class, bundle);

            }
        });
    }

    /**
     * Same request; on success it opens the work detail screen with the id under "id".
     */
    private void generateWorkRecord(final MobileResourceInfoModel item) {
        Call<BaseModel<SimplePageModel>> call = RetrofitClient.getApiInterface(context).operate(item.getId(), 0);
        call.enqueue(new ResponseCallBack<BaseModel<SimplePageModel>>(call, context, false, "") {
            @Override
            public void onField() {

            }

            @Override
            public void onSuccess(Response<BaseModel<SimplePageModel>> response) {
                if (response == null || response.body() == null) {
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putString("id", item.getId());
                context.startActivity(ResourceWorkDetailActivity.class, bundle);
            }
        });
    }

    /**
     * Same request; on success it opens the file detail screen with the resource id, the file id
     * and a title. The title has the suffix appended directly, so "Notes" with suffix ".pdf" gives
     * "Notes.pdf".
     */
    private void generateRecord(final MobileResourceInfoModel item) {
        Call<BaseModel<SimplePageModel>> call = RetrofitClient.getApiInterface(context).operate(item.getId(), 0);
        call.enqueue(new ResponseCallBack<BaseModel<SimplePageModel>>(call, context, false, "") {
            @Override
            public void onField() {

            }

            @Override
            public void onSuccess(Response<BaseModel<SimplePageModel>> response) {
                if (response == null || response.body() == null) {
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putString("id", item.getId());
                bundle.putString("fileId", item.getFileId());
                bundle.putString("title", item.getTitle() + item.getSuffix());
                context.startActivity(ResourceFileDetailActivity.class, bundle);
            }
        });
    }

    /**
     * Same request; on success it opens the player with an HLS playlist URL, and passes the
     * resource id under "resId".
     */
    private void generateVideoRecord(final MobileResourceInfoModel item) {
        Call<BaseModel<SimplePageModel>> call = RetrofitClient.getApiInterface(context).operate(item.getId(), 0);
        call.enqueue(new ResponseCallBack<BaseModel<SimplePageModel>>(call, context, false, "") {
            @Override
            public void onField() {

            }

            @Override
            public void onSuccess(Response<BaseModel<SimplePageModel>> response) {
                if (response == null || response.body() == null) {
                    return;
                }

                // Built from the file base URL and the file id; file id "f1" gives the base
                // followed by "file/m3u8/f1/playlist.m3u8".
                String url = RetrofitClient.getFileBaseUrl(context) + "file/m3u8/" + item.getFileId() + "/playlist.m3u8";
                Bundle bundle = new Bundle();
                bundle.putString("videoUrl", url);
                bundle.putString("resId", item.getId());
                context.startActivity(TeachResourcesPlayerActivity.class, bundle);
            }
        });
    }

    /**
     * Returns true at the first ending that checkItsEnd ends with, and false when none match or
     * the array is empty. The match is case-sensitive, so ".MP4" does not match an ending ".mp4".
     */
    private boolean checkEndsWithInStringArray(String checkItsEnd, String[] fileEndings) {
        boolean found = false;
        for (String aEnd : fileEndings) {
            if (checkItsEnd.endsWith(aEnd)) {
                found = true;
                break;
            }
        }
        return found;
    }

    /**
     * Not static, so each holder keeps a reference to its adapter; its fields are filled by the
     * generated ViewBinder.
     */
    class ViewHolder {
        @Bind(R.id.layout_item)
        LinearLayout layout;

        @Bind(R.id.item_iv)
        ImageView imageView;
        @Bind(R.id.item_tv_course_name)
        TextView name;
        @Bind(R.id.item_tv_course_title)
        TextView title;
        @Bind(R.id.rating_bar)
        RatingBar ratingBar;
        @Bind(R.id.item_tv_comment_score)
        TextView score;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

}
