/*
 * BaseImageView subclass that supplies its bitmap by rendering an SVG raw resource at the view's
 * current size. The resource id comes from the styleable attributes; with no id the bitmap is a
 * solid black rectangle.
 */
package com.welnevel.videodownloader.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Picture;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.caverock.androidsvg.SVG;
import com.caverock.androidsvg.SVGParseException;

import java.io.InputStream;

import com.mp4video.downloader.free.R;

public class SvgImageView extends BaseImageView {
	private int svgResId;

	public SvgImageView(Context context) {
		super(context);
	}

	public SvgImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		readAttributes(context, attrs);
	}

	public SvgImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		readAttributes(context, attrs);
	}

	private void readAttributes(Context context, AttributeSet attrs) {
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CustomShapeImageView);
		// Reads index 1 of the CustomShapeImageView array; the default 0 means no SVG, which
		// selects the black fill.
		svgResId = a.getResourceId(1, 0);
		a.recycle();

	}

	/**
	 * Creates a new ARGB_8888 bitmap each call; Bitmap.createBitmap throws when w or h is zero or
	 * negative, so this needs a laid-out size.
	 */
	public static Bitmap renderSvg(Context context, int w, int h, int svg) {
		Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		Canvas c = new Canvas(b);
		Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
		p.setColor(Color.BLACK);
		if (svg > 0) {
			InputStream is = context.getResources().openRawResource(svg);
			Picture pic;
			try {
				pic = SVG.getFromInputStream(is).renderToPicture(w, h);
			} catch (SVGParseException e) {
				// Parse errors surface as an unchecked IllegalArgumentException wrapping the
				// SVGParseException.
				throw new IllegalArgumentException(e);
			}
			c.drawPicture(pic);
		} else {
			c.drawRect(new RectF(0, 0, w, h), p);
		}
		return b;
	}

	@Override
	public Bitmap getBitmap() {
		// Renders again on every call, at the current width and height.
		return renderSvg(context, getWidth(), getHeight(), svgResId);
	}
}
