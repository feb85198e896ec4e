/*
 * Draws its image as a circle filling the smaller side of the padded area, scaled to cover the
 * circle like centerCrop, with an optional ring around it. onDraw gets a bitmap from the drawable,
 * builds a BitmapShader whose matrix scales and centres it, and fills a circle with it. A drawable
 * that is not a bitmap is rendered into a bitmap that is reused between draws.
 */
package com.daldalia.supermarket.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.daldalia.supermarket.R;

/**
 * 圆形头像：把图片按 centerCrop 缩放后裁成圆形显示，可带一圈边框。
 * 布局属性 border_width（尺寸，默认 0）、border_color（颜色，默认黑色）。
 */
public class CircleImageView extends ImageView {

	private int borderWidth = 0;
	private int borderColor = Color.BLACK;

	private final Paint bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Matrix shaderMatrix = new Matrix();

	/** 上次绘制用的图片及其位图，图片和尺寸不变时复用位图、每次重画内容 */
	private Drawable cachedDrawable;
	private Bitmap cachedBitmap;

	/**
	 * Built from code, the border stays at width 0, so no ring is drawn.
	 */
	public CircleImageView(Context context) {
		super(context);
	}

	public CircleImageView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public CircleImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		TypedArray a = context.obtainStyledAttributes(attrs,
				R.styleable.CircleImageView, defStyle, 0);
		borderWidth = a.getDimensionPixelSize(
				R.styleable.CircleImageView_border_width, 0);
		borderColor = a.getColor(R.styleable.CircleImageView_border_color,
				Color.BLACK);
		a.recycle();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		Bitmap bitmap = getBitmap(getDrawable());
		if (bitmap == null) {
			return;
		}
		float w = getWidth() - getPaddingLeft() - getPaddingRight();
		float h = getHeight() - getPaddingTop() - getPaddingBottom();
		if (w <= 0 || h <= 0) {
			return;
		}
		float cx = getPaddingLeft() + w / 2f;
		float cy = getPaddingTop() + h / 2f;
		float radius = Math.min(w, h) / 2f;
		float imageRadius = radius - borderWidth;

		// centerCrop：按较大的比例缩放，图片中心对准圆心
		float bw = bitmap.getWidth();
		float bh = bitmap.getHeight();
		// E.g. a 100x100 view, borderWidth 4 and a 200x100 bitmap: radius 50, imageRadius 46,
		// scale max(92/200, 92/100) = 0.92, so the bitmap becomes 184x92 and is shifted by (50 -
		// 92, 50 - 46) = (-42, 4), centring it on the circle.
		float scale = Math.max(2 * imageRadius / bw, 2 * imageRadius / bh);
		shaderMatrix.reset();
		shaderMatrix.setScale(scale, scale);
		shaderMatrix.postTranslate(cx - bw * scale / 2f, cy - bh * scale / 2f);
		BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP,
				Shader.TileMode.CLAMP);
		shader.setLocalMatrix(shaderMatrix);
		bitmapPaint.setShader(shader);
		// A border as wide as the radius or wider leaves no room for the image.
		if (imageRadius > 0) {
			canvas.drawCircle(cx, cy, imageRadius, bitmapPaint);
		}

		if (borderWidth > 0) {
			borderPaint.setStyle(Paint.Style.STROKE);
			borderPaint.setStrokeWidth(borderWidth);
			borderPaint.setColor(borderColor);
			// The stroke is centred on its path, so radius - borderWidth / 2 puts the ring exactly
			// between imageRadius and radius.
			canvas.drawCircle(cx, cy, radius - borderWidth / 2f, borderPaint);
		}
	}

	private Bitmap getBitmap(Drawable drawable) {
		if (drawable == null) {
			return null;
		}
		// A bitmap drawable's own bitmap is used as is, without being copied or cached.
		if (drawable instanceof BitmapDrawable) {
			return ((BitmapDrawable) drawable).getBitmap();
		}
		int dw = drawable.getIntrinsicWidth();
		int dh = drawable.getIntrinsicHeight();
		if (dw <= 0 || dh <= 0) {
			// 纯色等没有固有尺寸的图片：按控件大小画
			dw = Math.max(1, getWidth());
			dh = Math.max(1, getHeight());
		}
		Bitmap bitmap;
		// The cached bitmap is reused only for the same drawable at the same size, after being
		// cleared, because the drawable is drawn into it again on every call.
		if (drawable == cachedDrawable && cachedBitmap != null
				&& cachedBitmap.getWidth() == dw && cachedBitmap.getHeight() == dh) {
			bitmap = cachedBitmap;
			bitmap.eraseColor(Color.TRANSPARENT);
		} else {
			bitmap = Bitmap.createBitmap(dw, dh, Bitmap.Config.ARGB_8888);
		}
		Canvas c = new Canvas(bitmap);
		drawable.setBounds(0, 0, dw, dh);
		drawable.draw(c);
		cachedDrawable = drawable;
		cachedBitmap = bitmap;
		return bitmap;
	}
}
