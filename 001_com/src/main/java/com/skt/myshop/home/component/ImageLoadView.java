/*
 * Shows an image with a loading progress bar, built by inflating a layout that holds a progress
 * bar and an image view into this layout. Both download methods hand the URL, an optional file
 * path and this view to the ImageDownloader singleton. showLoading, hideLoading and the image
 * setters and getter act only on those two children.
 */
package com.skt.myshop.home.component;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.skt.myshop.R;
import com.skt.myshop.util.ImageDownloader;

public class ImageLoadView extends RelativeLayout
{
    private ProgressBar m_pbLoading = null;
    private ImageView m_ivImage = null;

    public ImageLoadView(Context context)
    {
        super(context);

        init();
    }

    public ImageLoadView(Context context, AttributeSet attrs)
    {
        super(context, attrs);

        init();
    }

    public ImageLoadView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);

        init();
    }

    /**
     * Every constructor calls this, so the children exist before any public method runs; inflating
     * with this as the root attaches them directly to this layout.
     */
    private void init()
    {
        View vRootView = View.inflate(getContext(), R.layout.comp_image_load_view, this);

        m_pbLoading = (ProgressBar) vRootView.findViewById(R.id.PB_IMAGE_LOAD_VIEW);
        m_ivImage = (ImageView) vRootView.findViewById(R.id.IV_IMAGE_LOAD_VIEW);
    }

    public void download(String strURL)
    {
        ImageDownloader.getInstance().download(strURL, this);
    }

    public void download(String strURL, String strFilePath)
    {
        ImageDownloader.getInstance().download(strURL, strFilePath, this);
    }

    public void showLoading()
    {
        m_pbLoading.setVisibility(VISIBLE);
    }

    public void hideLoading()
    {
        m_pbLoading.setVisibility(GONE);
    }

    public void setImageDrawable(Drawable drawable)
    {
        m_ivImage.setImageDrawable(drawable);
    }

    public void setImageBitmap(Bitmap bm)
    {
        m_ivImage.setImageBitmap(bm);
    }

    public Drawable getDrawable()
    {
        return m_ivImage.getDrawable();
    }
}
