/*
 * Builds a vertical card for a post list by inflating cv_post_card into itself, binding its
 * header, content, thumbnail and image areas, and then setting text line limits and thumbnail size
 * for a list type. setUp runs from both constructors and fixes the order: screen size and
 * dimensions first, then inflation, then binding, then applyType, which needs the bound views. The
 * private helpers load images into the card, make plain-text abstracts from HTML, and show or hide
 * parts of the card; hidden parts use GONE so they take no space.
 */
package com.gallador.fishingvideo.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.text.Html;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.mcxiaoke.next.utils.StringUtils;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.gallador.fishingvideo.AppContext;
import com.gallador.fishingvideo.R;
import com.gallador.fishingvideo.util.ImageUtils;

public class PostCardView extends LinearLayout {

    public static final String TAG = PostCardView.class.getSimpleName();
    /**
     * The LIST_TYPE values select the branch in applyType; any other value falls to its default
     * branch.
     */
    public static final int LIST_TYPE_CURRENT = 0;
    public static final int LIST_TYPE_PAST = 1;
    public static final int LIST_TYPE_LIKE = 2;
    public static final int LIST_TYPE_COLUMN = 3;
    public static final int LIST_TYPE_PROFILE = 4;
    public static final boolean DEBUG = false;
    /**
     * Scale factor for image height; none of the methods shown read it.
     */
    private static final float IMAGE_HEIGHT_SCALE_FACTOR = 0.7f;
    @InjectView(R.id.post_header)
    ViewGroup mHeaderGroup;
    @InjectView(R.id.post_content)
    ViewGroup mContentGroup;
    @InjectView(R.id.post_header_title)
    TextView mHeaderTitleView;
    @InjectView(R.id.post_header_info)
    ViewGroup mInfoGroup;
    @InjectView(R.id.post_header_flag)
    View mReadMarkView;
    @InjectView(R.id.post_header_flag_icon)
    ImageView mReadMarkIconView;
    @InjectView(R.id.post_header_tag)
    TextView mInfoTagView;
    @InjectView(R.id.post_image_large)
    ViewGroup mImageLargeGroup;
    @InjectView(R.id.post_image_image)
    ImageView mImageImageView;
    @InjectView(R.id.post_image_list)
    ViewGroup mImageListGroup;
    @InjectView(R.id.post_content_text)
    TextView mContentTextView;
    @InjectView(R.id.post_content_thumb)
    ImageView mContentThumbView;
    private LayoutInflater mInflater;
    /**
     * Starts as LIST_TYPE_CURRENT, so the first applyType in setUp gives the 6-line, 144dp layout.
     */
    private int mType = LIST_TYPE_CURRENT;
    private boolean mNeedReadMark;
    private boolean mNeedColumnMark;
    private Context mContext;
    private Resources mResources;
    /**
     * Screen width and height are read once from AppContext at setup and are not refreshed
     * afterwards.
     */
    private int mScreenWidth;
    private int mScreenHeight;
    /**
     * getDimensionPixelSize rounds to whole pixels and keeps any non-zero size at least 1px.
     */
    private int mPadding;
    /**
     * getDimensionPixelOffset truncates toward zero instead of rounding, unlike the padding above.
     */
    private int mDislocationBetweenShadowImage;

    public PostCardView(Context context) {
        super(context);
        setUp(context, null);
    }

    public PostCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setUp(context, attrs);
    }

    private void setUp(Context context, AttributeSet attrs) {
        setOrientation(LinearLayout.VERTICAL);
        mContext = context;
        mResources = getResources();
        AppContext appContext = AppContext.get(context);
        mScreenWidth = appContext.getScreenWidth();
        mScreenHeight = appContext.getScreenHeight();
        mPadding = mResources.getDimensionPixelSize(R.dimen.margin_16dp);
        mDislocationBetweenShadowImage = mResources.getDimensionPixelOffset(R.dimen.post_card_image_dislocation);
        mInflater = LayoutInflater.from(context);
        // Inflation must come before ButterKnife.inject, because injection looks up the ids inside
        // the layout just added to this view.
        mInflater.inflate(R.layout.cv_post_card, this);
        ButterKnife.inject(this);
        // applyType uses mContentTextView and mContentThumbView, so it has to run after injection
        // has filled them.
        applyType();
    }

    /**
     * Reads mType and sets the text line limit, the square thumbnail size and the read and column
     * mark flags. For example, LIST_TYPE_CURRENT gives 6 lines and an image_144dp thumbnail, while
     * LIST_TYPE_PAST gives 3 lines and image_72dp.
     */
    private void applyType() {
        int maxLines, thumbSize;
        switch (mType) {
            case LIST_TYPE_COLUMN:
                maxLines = 3;
                thumbSize = mResources.getDimensionPixelSize(R.dimen.image_72dp);
                mNeedReadMark = true;
                mNeedColumnMark = false;
                break;
            case LIST_TYPE_LIKE:
                maxLines = 3;
                thumbSize = mResources.getDimensionPixelSize(R.dimen.image_72dp);
                mNeedReadMark = false;
                mNeedColumnMark = true;
                break;
            case LIST_TYPE_PAST:
                maxLines = 3;
                thumbSize = mResources.getDimensionPixelSize(R.dimen.image_72dp);
                mNeedReadMark = true;
                mNeedColumnMark = true;
                break;
            case LIST_TYPE_CURRENT:
                maxLines = 6;
                thumbSize = mResources.getDimensionPixelSize(R.dimen.image_144dp);
                mNeedReadMark = true;
                mNeedColumnMark = true;
                break;
            // Unlike the cases above, this branch and the default branch leave mNeedColumnMark as
            // it was, which is false on a new card.
            case LIST_TYPE_PROFILE:
                maxLines = 3;
                thumbSize = mResources.getDimensionPixelSize(R.dimen.image_72dp);
                mNeedReadMark = true;
                break;
            default:
                maxLines = 3;
                thumbSize = mResources.getDimensionPixelSize(R.dimen.image_72dp);
                mNeedReadMark = true;
                break;
        }
        mContentTextView.setMaxLines(maxLines);
        // The thumbnail's existing layout params are edited and set again so that the new width
        // and height trigger a relayout.
        ViewGroup.LayoutParams params = mContentThumbView.getLayoutParams();
        params.width = thumbSize;
        params.height = thumbSize;
        mContentThumbView.setLayoutParams(params);
    }


    /**
     * An empty or null url shows the default image at once. Otherwise loading starts only after
     * the card has been measured; while the width is still 0, the ImageView is left unchanged.
     */
    private void displayImage(final String url, final ImageView imageView) {
        if (StringUtils.isEmpty(url)) {
            imageView.setImageResource(R.drawable.ic_default_image_light);
        } else {
            int width = getMeasuredWidth();
            if (width != 0) {
                // The placeholder is shown first, so the default image stays visible until the
                // asynchronous load finishes.
                imageView.setImageResource(R.drawable.ic_default_image_light);
                ImageUtils.displayImage(url, imageView, ImageUtils.getRectOptions(), new SimpleImageLoadingListener() {
                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    }

                    @Override
                    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                    }
                });
            }
        }
    }


    /**
     * A null content is treated as "", so the result is never null. Html.fromHtml turns the markup
     * into plain text, which is then limited to 100 characters by safeSubString, and line breaks
     * are replaced after that.
     */
    private static String getAbstract(String content) {
        String result = StringUtils.safeSubString(Html.fromHtml(
                content == null ? "" : content).toString(), 100);
        result = StringUtils.replaceLineBreaks(result);
        return result;
    }

    private void setContentVisible(boolean visible) {
        setViewVisible(mContentGroup, visible);
    }

    private void setHeaderVisible(boolean visible) {
        setViewVisible(mHeaderGroup, visible);
    }

    private void setImageListVisible(boolean visible) {
        setViewVisible(mImageListGroup, visible);
        // Hiding the image list also removes its children, so the next time it is shown it starts
        // empty.
        if (!visible) {
            mImageListGroup.removeAllViews();
        }
    }

    private void setImageVisible(boolean visible) {
        setViewVisible(mImageLargeGroup, visible);
    }

    private void setThumbVisible(boolean visible) {
        setViewVisible(mContentThumbView, visible);
    }

    private static void setViewVisible(View view, boolean visible) {
        if (visible) {
            view.setVisibility(View.VISIBLE);
        } else {
            // GONE is used rather than INVISIBLE, so a hidden part of the card takes up no layout
            // space.
            view.setVisibility(View.GONE);
        }
    }
}
