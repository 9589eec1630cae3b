/*
 * Finds each view that MyCollectionAdapter.ViewHolder needs inside an inflated row, casts it to
 * the field's widget type and stores it in that field. unbind later sets the same 23 fields back
 * to null. Each field is read in bind with two calls: findRequiredView locates the view by id, and
 * castView checks its type. The description string passed to both calls names the field, so a
 * failed lookup or cast reports which field it was.
 */
package com.daldeto.digitalcampus.parents.code.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.daldeto.digitalcampus.parents.R;
import com.daldeto.digitalcampus.parents.code.widget.circleview.CircleImageView;
import com.daldeto.digitalcampus.parents.code.widget.multiImageView.OverlapImageView;

/**
 * The type bound lets any ViewHolder subclass be bound with the same code, and the class name
 * pairs this binder with MyCollectionAdapter.ViewHolder.
 */
public class MyCollectionAdapter$ViewHolder$$ViewBinder<T extends MyCollectionAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // One scratch variable, reused for every lookup. Each value is only needed until the next
        // castView call stores it in a field.
        View view;
        // findRequiredView fails with an error that names the field if the layout has no view with
        // this id, so each of these ids must exist in the row layout.
        view = finder.findRequiredView(source, R.id.layout_item, "field 'layoutItem'");
        // castView fails, naming the field, if the found view is not a LinearLayout. Changing a
        // widget type in the layout means changing both the field type and this cast.
        target.layoutItem = finder.<LinearLayout>castView(view, R.id.layout_item, "field 'layoutItem'");
        view = finder.findRequiredView(source, R.id.ll_fileview, "field 'llFileView'");
        target.llFileView = finder.<LinearLayout>castView(view, R.id.ll_fileview, "field 'llFileView'");
        view = finder.findRequiredView(source, R.id.cirimg_user, "field 'cirimgUser'");
        target.cirimgUser = finder.<CircleImageView>castView(view, R.id.cirimg_user, "field 'cirimgUser'");
        view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
        target.tvName = finder.<TextView>castView(view, R.id.tv_name, "field 'tvName'");
        view = finder.findRequiredView(source, R.id.tv_release_time, "field 'tvReleaseTime'");
        target.tvReleaseTime = finder.<TextView>castView(view, R.id.tv_release_time, "field 'tvReleaseTime'");
        view = finder.findRequiredView(source, R.id.overlapView, "field 'overlapView'");
        target.overlapView = finder.<OverlapImageView>castView(view, R.id.overlapView, "field 'overlapView'");
        view = finder.findRequiredView(source, R.id.layout_video, "field 'layoutVideo'");
        target.layoutVideo = finder.<FrameLayout>castView(view, R.id.layout_video, "field 'layoutVideo'");
        view = finder.findRequiredView(source, R.id.iv_video, "field 'ivVideo'");
        target.ivVideo = finder.<ImageView>castView(view, R.id.iv_video, "field 'ivVideo'");
        view = finder.findRequiredView(source, R.id.iv_play, "field 'ivPlay'");
        target.ivPlay = finder.<ImageView>castView(view, R.id.iv_play, "field 'ivPlay'");
        view = finder.findRequiredView(source, R.id.tv_content, "field 'tvContent'");
        target.tvContent = finder.<TextView>castView(view, R.id.tv_content, "field 'tvContent'");
        view = finder.findRequiredView(source, R.id.tv_img_num, "field 'tvImgNum'");
        target.tvImgNum = finder.<TextView>castView(view, R.id.tv_img_num, "field 'tvImgNum'");
        view = finder.findRequiredView(source, R.id.comment_view, "field 'commentView'");
        target.commentView = finder.<LinearLayout>castView(view, R.id.comment_view, "field 'commentView'");
        view = finder.findRequiredView(source, R.id.collection_view, "field 'collectionView'");
        target.collectionView = finder.<LinearLayout>castView(view, R.id.collection_view, "field 'collectionView'");
        view = finder.findRequiredView(source, R.id.share_view, "field 'shareView'");
        target.shareView = finder.<LinearLayout>castView(view, R.id.share_view, "field 'shareView'");
        view = finder.findRequiredView(source, R.id.prase_view, "field 'praseView'");
        target.praseView = finder.<LinearLayout>castView(view, R.id.prase_view, "field 'praseView'");
        view = finder.findRequiredView(source, R.id.tv_comment_num, "field 'tvCommentNum'");
        target.tvCommentNum = finder.<TextView>castView(view, R.id.tv_comment_num, "field 'tvCommentNum'");
        view = finder.findRequiredView(source, R.id.tv_collection_num, "field 'tvCollectionNum'");
        target.tvCollectionNum = finder.<TextView>castView(view, R.id.tv_collection_num, "field 'tvCollectionNum'");
        view = finder.findRequiredView(source, R.id.tv_share_num, "field 'tvShareNum'");
        target.tvShareNum = finder.<TextView>castView(view, R.id.tv_share_num, "field 'tvShareNum'");
        view = finder.findRequiredView(source, R.id.tv_prase_num, "field 'tvPraseNum'");
        target.tvPraseNum = finder.<TextView>castView(view, R.id.tv_prase_num, "field 'tvPraseNum'");
        // The personal and class footers are both bound unconditionally, although the adapter
        // shows only one of them per row.
        view = finder.findRequiredView(source, R.id.personal_daynmic_for_me, "field 'personalDaynmicForMe'");
        target.personalDaynmicForMe = finder.<LinearLayout>castView(view, R.id.personal_daynmic_for_me, "field 'personalDaynmicForMe'");
        view = finder.findRequiredView(source, R.id.class_daynamic_for_me, "field 'classDaynmicForMe'");
        target.classDaynmicForMe = finder.<LinearLayout>castView(view, R.id.class_daynamic_for_me, "field 'classDaynmicForMe'");
        // The _c counters are the class footer's copies of the comment and collection counts. The
        // adapter fills them with the same values as tvCommentNum and tvCollectionNum.
        view = finder.findRequiredView(source, R.id.tv_comment_num_c, "field 'tvCommentNumC'");
        target.tvCommentNumC = finder.<TextView>castView(view, R.id.tv_comment_num_c, "field 'tvCommentNumC'");
        view = finder.findRequiredView(source, R.id.tv_collection_num_c, "field 'tvCollectionNumC'");
        target.tvCollectionNumC = finder.<TextView>castView(view, R.id.tv_collection_num_c, "field 'tvCollectionNumC'");
    }

    /**
     * Clears every field that bind assigned, so the holder stops referencing the row's views. The
     * views themselves are not changed, and the order of the assignments does not matter.
     */
    @Override
    public void unbind(T target) {
        target.layoutItem = null;
        target.llFileView = null;
        target.cirimgUser = null;
        target.tvName = null;
        target.tvReleaseTime = null;
        target.overlapView = null;
        target.layoutVideo = null;
        target.ivVideo = null;
        target.ivPlay = null;
        target.tvContent = null;
        target.tvImgNum = null;
        target.commentView = null;
        target.collectionView = null;
        target.shareView = null;
        target.praseView = null;
        target.tvCommentNum = null;
        target.tvCollectionNum = null;
        target.tvShareNum = null;
        target.tvPraseNum = null;
        target.personalDaynmicForMe = null;
        target.classDaynmicForMe = null;
        target.tvCommentNumC = null;
        target.tvCollectionNumC = null;
    }
}
