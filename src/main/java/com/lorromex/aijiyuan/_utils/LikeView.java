/*
 * Plays a one-shot "like" animation. Each playLikeAnimation call adds a new 300 by 300 pixel image
 * centred in this RelativeLayout, runs a set of property animators built by the static helpers,
 * and removes the image when the set ends. Every helper makes one ObjectAnimator with a linear
 * timing curve, a duration and a start delay. Because each call adds its own image and removes it
 * at the end, calls can overlap.
 */
package com.lorromex.aijiyuan._utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.TimeInterpolator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import com.alberio.muf.plugin.ModuleAnnotation;
import com.xsrm.news.mianchi.R;

import java.util.Random;

@ModuleAnnotation("APP")
public class LikeView extends RelativeLayout {

    public LikeView(Context context) {
        super(context);
    }
    public LikeView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }
    public LikeView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
   public static ObjectAnimator alphaAnimator(View target,float from,float to,
                                               long duration,long delay){
        ObjectAnimator animator=ObjectAnimator.ofFloat(target,"alpha",from,to);
        animator.setInterpolator(new LinearInterpolator());
        animator.setStartDelay(delay);
        animator.setDuration(duration);
        return animator;
    }
    /**
     * The anonymous interpolator returns its input, which is the same linear curve the other
     * helpers use. With a single value, the animator runs from the view's current rotation to that
     * value.
     */
    public static ObjectAnimator rotationAnimator(View target,long duration,long delay,float... values){
        ObjectAnimator animator=ObjectAnimator.ofFloat(target,"rotation",
                values);
        animator.setDuration(duration);
        animator.setStartDelay(delay);
        animator.setInterpolator(new TimeInterpolator() {
            @Override
            public float getInterpolation(float v) {
                return v;
            }
        });
        return animator;
    }
    public static ObjectAnimator propertyAnimator(View target,String property,float from,float to,long duration,long delay){
        ObjectAnimator animator=ObjectAnimator.ofFloat(target,property,from,to);
        animator.setInterpolator(new LinearInterpolator());
        animator.setStartDelay(delay);
        animator.setDuration(duration);
        return animator;
    }
    public static ObjectAnimator translationYAnimator(View target,float from,float to, long duration, long delay){
        ObjectAnimator animator=ObjectAnimator.ofFloat(target,"translationY",from,to);
        animator.setInterpolator(new LinearInterpolator());
        animator.setStartDelay(delay);
        animator.setDuration(duration);
        return animator;
    }
    /**
     * playLikeAnimation draws only indices 0 to 3, so the tilt is one of -30, -20, 0 or 20
     * degrees.
     */
    float[] angles={-30,-20,0,20,30};

    /**
     * 播放点赞动画
     */
    public void playLikeAnimation(){
        final ImageView likeImage=new ImageView(getContext());
        RelativeLayout.LayoutParams layoutParams=
                new RelativeLayout.LayoutParams(300,300);
        layoutParams.addRule(CENTER_IN_PARENT);
        likeImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_like));
        likeImage.setLayoutParams(layoutParams);
        addView(likeImage);

        // All animators are joined with with(), so they start together and their start delays set
        // the timeline. The zero-length rotation tilts the image at once. From 0 to 100 ms it
        // scales from 2 to 0.9 and fades in, and from 150 to 200 ms it scales back to 1. From 400
        // ms it rises 600 px over 800 ms, fades out by 700 ms and grows to 3x by 1100 ms. The set
        // ends at 1200 ms.
        AnimatorSet animatorSet=new AnimatorSet();
        //设置动画的播放顺序
        animatorSet.play(propertyAnimator(likeImage,"scaleX",2f,0.9f,100,0))
                .with(propertyAnimator(likeImage,"scaleY",2f,0.9f,100,0)).with(rotationAnimator(likeImage,0,
                0,angles[new Random().nextInt(4)])).with(alphaAnimator(likeImage,0f,1f,100,0))
                .with(propertyAnimator(likeImage,"scaleX",0.9f,1f,50,150))
                .with(propertyAnimator(likeImage,"scaleY",0.9f,1f,50,150))
                .with(translationYAnimator(likeImage,0f,-600f,800,400))
                .with(alphaAnimator(likeImage,1f,0f,300,400))
                .with(propertyAnimator(likeImage,"scaleX",1f,3f,700,400))
                .with(propertyAnimator(likeImage,"scaleY",1f,3f,700,400));
        animatorSet.start();
        // The listener is added after start(), which still works because the set's end comes 1200
        // ms later. removeViewInLayout detaches the image without requesting a new layout pass.
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                removeViewInLayout(likeImage);
            }
        });
    }


}
