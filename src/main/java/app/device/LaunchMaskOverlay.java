package app.device;

import android.animation.Animator;
import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.android.unity.R;

public class LaunchMaskOverlay {
    private static LaunchMaskOverlay instance = new LaunchMaskOverlay();
    private View overlayView;

    public static LaunchMaskOverlay getInstance() {
        return instance;
    }

    public void attachTo(Activity activity, ViewGroup viewGroup) {
        this.overlayView = createLayout(activity);
        if (viewGroup instanceof FrameLayout) {
            FrameLayout.LayoutParams frameLayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER);
            viewGroup.addView(this.overlayView, frameLayoutParams);
        } else if (viewGroup instanceof RelativeLayout) {
            RelativeLayout.LayoutParams lParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            viewGroup.addView(this.overlayView, lParams);
        } else {
            viewGroup.addView(this.overlayView);
        }
    }

    private View createLayout(Activity activity) {
        RelativeLayout relativeLayout = new RelativeLayout(activity);
        relativeLayout.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        relativeLayout.setBackgroundResource(R.drawable.launcher_mask);
        return relativeLayout;
    }

    public void fadeOutAndRemove() {
        if (this.overlayView != null && this.overlayView.getParent() != null) {
            this.overlayView.animate().alpha(0.0f).setDuration(500).setListener(new Animator.AnimatorListener() {
                public void onAnimationStart(Animator animator) {
                }

                public void onAnimationEnd(Animator animator) {
                    if (LaunchMaskOverlay.this.overlayView != null && LaunchMaskOverlay.this.overlayView.getParent() != null) {
                        ((ViewGroup) LaunchMaskOverlay.this.overlayView.getParent()).removeView(LaunchMaskOverlay.this.overlayView);
                    }
                }

                public void onAnimationCancel(Animator animator) {
                }

                public void onAnimationRepeat(Animator animator) {
                }
            }).start();
        }
    }
}
