/*
 * Builds a RelativeLayout holding one non-clickable ImageButton, sized in dp and pinned to the
 * centre or a corner of the layout. The constructors that take a size store the context, size,
 * position and optional base64 image, then initView decodes that image (or a built-in default),
 * wraps it in a StateListDrawable, converts the dp size to pixels and adds the button with
 * matching alignment rules. updateImage, updateImagePosition and updateImageSise later change the
 * icon, alignment and size of that same button, so all three rely on initView having run; only
 * updateImage checks for that.
 */
package com.lorvera.sdk.core.util;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.lorvera.sdk.core.util.mraid.LorveraMRAIDHelper;

/**
 * A layout holding a non-clickable image button placed at a given position.
 */

public class LorveraImageButton extends RelativeLayout {

    /**
     * Each value maps to a pair of RelativeLayout rules in initView and updateImagePosition:
     * CENTER uses centre-horizontal plus centre-vertical, and each corner uses one parent-top or
     * parent-bottom rule plus one parent-left or parent-right rule.
     */
    public static enum LorveraImageButtonPosition {
        LORVERA_IMAGE_BUTTON_POSITION_CENTER,
        LORVERA_IMAGE_BUTTON_POSITION_TOP_LEFT,
        LORVERA_IMAGE_BUTTON_POSITION_TOP_RIGHT,
        LORVERA_IMAGE_BUTTON_POSITION_BOTTOM_LEFT,
        LORVERA_IMAGE_BUTTON_POSITION_BOTTOM_RIGHT,
    }

    /**
     * The button's icon
     */
    private ImageButton imageButton;

    /**
     * The button's icon in base64
     */
    private String base64Image;

    /**
     * Read only by initView's switch; updateImagePosition works from its own argument and does not
     * change this field.
     */
    private LorveraImageButtonPosition position;
    /**
     * Kept so initView and updateImageSise can build the button and read display metrics for the
     * dp-to-pixel conversion.
     */
    private Context context;
    /**
     * Size in dp, boxed; initView unboxes it, so it must be non-null whenever initView runs, and
     * updateImageSise overwrites both values.
     */
    private Integer width;
    private Integer height;

    /**
     * Creates only the empty layout: context, size and position stay null and initView is not
     * called, so imageButton is null. updateImage then does nothing, while updateImagePosition and
     * updateImageSise would dereference null.
     */
    public LorveraImageButton(Context context) {
        super(context);

        // no implementation here
    }

    /**
     * Leaves base64Image null, so initView falls back to the built-in image.
     */
    public LorveraImageButton(Context context, Integer width, Integer height, LorveraImageButtonPosition position) {
        super(context);
        this.context = context;
        this.width = width;
        this.height = height;
        this.position = position;
        initView();
    }

    /**
     * Passing a null base64Image gives the same result as the four-argument constructor.
     */
    public LorveraImageButton(Context context, String base64Image, Integer width, Integer height, LorveraImageButtonPosition position) {
        super(context);
        this.context = context;
        this.base64Image = base64Image;
        this.width = width;
        this.height = height;
        this.position = position;
        initView();
    }

    /**
     * Update the button icon with the drawable.
     *
     * @param drawable
     *          The new icon drawable
     */
    public void updateImage(Drawable drawable) {
        // When either the button was never built or the drawable is null, the call does nothing
        // and the current icon stays.
        if(imageButton != null && drawable != null) {
            StateListDrawable drawableStateList = new StateListDrawable();
            // A fresh StateListDrawable is built on each call, with the drawable registered under
            // the not-pressed state only, the same way initView sets the first icon.
            drawableStateList.addState(new int[] {-android.R.attr.state_pressed}, drawable);
            imageButton.setImageDrawable(drawableStateList);
        }
    }

    /**
     * Update the button position.
     *
     * @param position
     *          The LorveraImageButtonPosition enum, including
     *          LORVERA_IMAGE_BUTTON_POSITION_CENTER,
     *          LORVERA_IMAGE_BUTTON_POSITION_TOP_LEFT,
     *          LORVERA_IMAGE_BUTTON_POSITION_TOP_RIGHT,
     *          LORVERA_IMAGE_BUTTON_POSITION_BOTTOM_LEFT,
     *          LORVERA_IMAGE_BUTTON_POSITION_BOTTOM_RIGHT
     */
    public void updateImagePosition(LorveraImageButtonPosition position) {
        // Assumes initView has run, since imageButton is null after the one-argument constructor.
        // The position rules already on the params are cleared before the new ones are added.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) imageButton.getLayoutParams();
        params.addRule(RelativeLayout.CENTER_HORIZONTAL, 0);
        params.addRule(RelativeLayout.CENTER_VERTICAL, 0);
        params.addRule(RelativeLayout.ALIGN_PARENT_TOP, 0);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 0);
        params.addRule(RelativeLayout.ALIGN_PARENT_LEFT, 0);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
        // A null position throws NullPointerException from the switch, after the old rules have
        // already been cleared on the params object.
        switch (position) {
            case LORVERA_IMAGE_BUTTON_POSITION_CENTER:
                params.addRule(RelativeLayout.CENTER_HORIZONTAL);
                params.addRule(RelativeLayout.CENTER_VERTICAL);
                break;

            case LORVERA_IMAGE_BUTTON_POSITION_TOP_LEFT:
                params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                break;

            case LORVERA_IMAGE_BUTTON_POSITION_TOP_RIGHT:
                params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                break;

            case LORVERA_IMAGE_BUTTON_POSITION_BOTTOM_LEFT:
                params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                break;

            case LORVERA_IMAGE_BUTTON_POSITION_BOTTOM_RIGHT:
                params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                break;

            // No enum value reaches here; if it did, with every rule cleared the button would sit
            // at RelativeLayout's default top-left spot.
            default:
                break;

        }
        // Setting the params back is what makes the changed rules apply on the next layout pass.
        imageButton.setLayoutParams(params);
    }

    /**
     * Converts the given dp size to pixels and writes it into the button's existing params object
     * in place, storing the dp values in the fields as well, then requests a layout of this
     * container.
     */
    public void updateImageSise(int width, int height) {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) imageButton.getLayoutParams();
        this.width = width;
        this.height = height;

        // applyDimension returns a float that the cast truncates, so 10 dp at density 1.5 gives 15
        // px and 11 dp gives 16 px (16.5 truncated).
        int actualWidth = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                width,
                context.getResources().getDisplayMetrics());
        int actualHeight = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                height,
                context.getResources().getDisplayMetrics());

        // On Android versions below API 19, scale the button size by 1.5 times
        if(Integer.valueOf(Build.VERSION.SDK) < 19){
            // Worked example: 48 dp at density 2.0 gives 96 px, and below API 19 this becomes
            // 3*96/2 = 144 px. Multiplying first means integer division drops at most one pixel,
            // as in 3*97/2 = 145.
            actualWidth = 3*actualWidth/2;
            actualHeight = 3*actualHeight/2;
        }

        params.height = actualHeight;
        params.width = actualWidth;

        this.requestLayout();
    }

    private void initView() {

        // With no image supplied, the built-in encoded image in this string is used, so there is
        // always something to decode.
        if (base64Image == null) {
            base64Image = "iVBORw0KGgoAAAANSUhEUgAAAIAAAACACAYAAADDPmHLAAAAGXRFWHRTb2Z0d2FyZQBBZG9iZSBJbWFnZVJlYWR5ccllPAAACnVJREFUeNrsnAtQVOcVx/fJ8nKXl4K8FhB5hSDy8C0ClhSVyhQ1aZNRp6NNTSeZlki0pCRKtWFEiNXW0Zh2tKGZhmqcJjET4wN5ykOsb8UILg9BVFze72W297Qy4zjsvbuwj/vde/4zjuPuGfzuOT++e7/vO/cvFAgE0QIUbyVEABAABAABQCEAKAQAhQCgEAAUAoBCAFAIAAoBQCEAKAQAhQCgEAAUAoBCAFAIAAoBQCEAKAQAhQCgEAAUAoBCACbSd+tfSlrgM22dQiaJ7B7WXFV1DpVHHbr6GaadWf95K3KDv7PtkvHcVbX0Hl9RcOssMQBA8ZNnO+e8+Hlrz8i33nk1O7DE+vUgY162l9xm1Yufn77XmWlqCETmugjqN3/tRJ/DhbW9N283lnliQW4mKj5dTlkJADV1zdX33cxpNsnt2+bvkcvEIiz5/wW5gJxAbiaTU9YBQN23rtB97+4oXd6QHpMX4mYn43vxIQeQC8jJVHLKKgAutfadZIpxs5fGVfxyTv7yACc5X4sP1w45gFyYIqfGSkz98TTHhRVce9zwi7nurk62kjC6ODupyHt1iEtYY+dQ1a3HA4N8Kv5r4W6un60JynG2k8xnim3qGv4y+vDVY8QAAPpTZVv5El95c4CLbSJdnK1E5JU0y+ll9aCm5nJbXx8fiv9mjIfHgZUBOdQvCOMq7FxDV5Y5im92AJ7NBPUR7g53QqfbJzNA4JHgr4jqHNRU1nIcgi2xHjPzkv3z5DJJOFPsydtP01M+v11krrGYHQDQv252NPs5yWojZzr+hC7ORixyo+6Jiwc02otVLb09XCx++iIv79xX/P/sYCMOZIo9duXRm6+fuFttzvFYBADQV3Xqh9RSp2yBtzxVKNT/8CkVC53i/RTxYzpdRXlTTzeXip8Z563clag8ZEs999DF6XSCsX2VrRt/farhhrnHZDEAQGfquzp0AkFRnFK+UiQU2uiLk4iEjsv8FElCgbCipLG7kwvF/zDeN2Bngu8RapabThc3ptX1Zxe3rP/9uaZ7lhiXRQEAQUFHtboLcUpFglgkdNC7PhUK7SgIVtmIhWVFqm41ycXfvVwZmBXve5S6Xtrl7uiY7vGHF5o2/7GkpdFSY7M4ACCY2jU6XfkiH/lCaspX6IujbhXSOD/FWi+5TfU3d9WPSCz+kdTAOb9d6FUA10IXNziqbc4ubn4np/RBkyXHZxUAxiGgHvYqqGViNDUtutLFRns6plKriBsnbnU8IKn4X7wasnBD5IzDTHH9I2P3soqa391b3tpi6TFaDQAQPOl3DGgqqOVfJNO9MXyG/coYT8f6f954oiKh+N+8EZaYFua6jymub2Ts9tbTqoyD1Q/brDFOVjSEwI7YJ6sD9yhsJZFMsbAj5vfxpRw2F7/x3dhMpZNsDVNc95Dm6q++rt9eeLPjqbXGatUZYFywBXytvb9kRZBLiB3DEgm2ljdFubvtq2wrY2Pxm7fGvu9rQPHVg5rqN07c3f7vOrVVVzmsAABUrx4armntLUsJdgmwl4qVdLHUTBHKRgig+D4KWRpTXMfAaOnawrqscw1dVt/sYl1PIByNlmyK2DXDQZrIFNvSPfyVb/6lXSwp/gdU8VOZ4h73jxYt+9v1D+o6BofZMG7WNoVCcwTT+TiotWfklHdezU5rjvVBxryd1FI1hSnuUd/oeY/c6u1syjOru4KhPYquQ2ZcD3tHTnvurcnCMXIMALb/dpE0SxELABvvr6Q+pxALgLFP2OsK63YUq7p7zTGOeH/FtOOvhWQb0sJFFf8kVfyP2JxX1iwDmQRLPlj6wRKQLg6WkKtDXENvPOqvgKWlKcewYrazovDVkBxXe+liLhSfKADGITC0zzAl2GWOqnOowlR9hrBbeSwtaK+znSSGKRZ2K5Us360kEgAQ9BnCmUCQm10SXRy0mCXPdo5+OqCpnGqfIfTvHUyZlS+XSV5mij11V71t/pFrBaTkkzgAQHAgBKeDcEBEFwcHTIn+ithBja56si1m0MK1J8kv39FGHMIUW3iz4501X9wpIymXRAIAgqNh6BOAo2IGCFzjlIpFWoGuytgWM2jhyk5Q7re3EQcwxX56uX3TxpM/1JKWR2IBAEGTiFQkLFqiVKyka7iAphPoQIImFEMheFb8QzKJiDY/Wp1g4KPSlvXp36nukJhDogEAPWsXK1mqlC+HNjK9FyoSOsT7KVKolW8pU58h9O9lJ/j+XSIWOtPFabQ69R+KWzbvuNDcQGr+iAcABAWlilG6xFe+DBpK9cVBIyoFQZrcVlwBDaoTxeQn+4dmLvX5h0gkpH1ncVijbd95oXmLJfv3EAAawdTeP6otpaZ66DN00hcHLekLfeRp8J4CtKo//93Rn86OemvezKN0beugwVFt0/vnm962RgsXAkAjeNJ/OjhaFu+viIKXTOhi4SUVeGMJXlqBf3/5s9ClP4+YfpDp/+gbGavL+F6V/hcrtXCZWpz0CIJ1e+4rfrsNaTGD9+7g7x/NcmI0rYAWrm1nGrOO1La3cyVXnDWJgp27w6sDdzvZSmJN8fO6hjSXtnxdn2XN/j28BRgh2AKube2DFrNgpj5DJqkHNVXrCusyqWVnF9fyxHmbODi6LdsckWPI6d1EgtPFpX+9nsmWFi4EYBIC/50ffhOTY0jzxvOCJpOg/bWZPcNjWq7mhldGkYa2b4HY2sJlaqFLF8+FtwC8BeBDIJ8fAjm7DASBBdvpDeG5hrRw6RO0mL0eMeOly2195arOoWEEgBAZY8HGJC5b2XESAGMt2O53DhXx1cqOcwBMxoKNz1Z2nAJgKhZsfLWy4wwAprBg46OVHScAMKUFG9+s7IgHwBwWbHyysiMaAHNasPHFyo5YACxhwcYHKzsiAbCkBRuXrez+N4MJCDsLsJYFG9es7IicAaxpwcYlKzsiAWCDBRsXrOyIvAWgRQyPAUCTKB4DgDZxPAYAjSJ5CgBaxfIYANIt2NhiZUfkMpALFmxssLIjEgAuWbBZ08qOSAC4aMFmDSs7IgHgsgWbJa3siASADxZslrCyIxIAvliwgcxpZUckAHyyYBuXOazsiASAbxZsz8uUVnZEAsBHC7YXZQorOyIB4KsF20SaipUdkQCc3RievCrYJZcpDlq43vu+8XefcMiCTZ/gtTJq7X8xTikPg70Aulh4XY26bTTD62vmGItZzwIM7d/jqgUbk4yxsjNXn6HZZoAzG8N/HOXp+DZTHJct2JhkjJUdbC0v9pU3UTOBSVdFZvMIivVyNOhUbPGn17aev9/VI+Cp4NohB5ALU+SUNQAoZJK5dN9Dc8SsfbUZXLVeMUaQA8gF5GQqOWUVAN3Dmiv6voP2KOiM4bL5krGCXEBOIDeTySnrAKCWOycm+ry1Z+RbPvjvTVaQG8iRMTll5UPg59ef3F/gPU3l5iB1kYlF7kDvnScDx4MPXN6PZabXxxdbi1NDXIaoB0PpeO6KVd0HVhTcOkvUMhDFfiEACAACgACgEAAUAoBCAFAIAAoBQCEAKAQAhQCgEAAUAoBCAFAIAAoBQCEAKAQAhQCgEAAUN/RfAQYAqMFkdHrXCysAAAAASUVORK5CYII=";
        }

        // The button is created with the stored context and given a transparent background so only
        // the icon is drawn.
        imageButton = new ImageButton(context);
        imageButton.setBackgroundColor(Color.TRANSPARENT);
        // The string is turned into a Drawable by the MRAID helper, using this view's resources.
        Drawable base64Drawable = LorveraMRAIDHelper.getDrawableFromBase64(this.getResources(), base64Image);
        StateListDrawable drawableStateList = new StateListDrawable();
        drawableStateList.addState(new int[] {-android.R.attr.state_pressed}, base64Drawable);

        imageButton.setImageDrawable(drawableStateList);
        // FIT_XY stretches the icon to fill the button's exact pixel size, ignoring the image's
        // aspect ratio.
        imageButton.setScaleType(ImageView.ScaleType.FIT_XY);
        imageButton.setVisibility(View.VISIBLE);
        imageButton.setClickable(false);

        // Same dp-to-pixel conversion as updateImageSise but without its extra 1.5 scale below API
        // 19, so on those versions the first size differs from a later resize to the same dp
        // values.
        int actualWidth = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                width,
                context.getResources().getDisplayMetrics());
        int actualHeight = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                height,
                context.getResources().getDisplayMetrics());

        // The new params start with no rules, so the switch below adds exactly the two matching
        // rules; a null position throws NullPointerException there before the button is added.
        RelativeLayout.LayoutParams params = new LayoutParams(actualWidth, actualHeight);
        switch (position) {
            case LORVERA_IMAGE_BUTTON_POSITION_CENTER:
                params.addRule(RelativeLayout.CENTER_HORIZONTAL);
                params.addRule(RelativeLayout.CENTER_VERTICAL);
                break;

            case LORVERA_IMAGE_BUTTON_POSITION_TOP_LEFT:
                params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                break;

            case LORVERA_IMAGE_BUTTON_POSITION_TOP_RIGHT:
                params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                break;

            case LORVERA_IMAGE_BUTTON_POSITION_BOTTOM_LEFT:
                params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                break;

            case LORVERA_IMAGE_BUTTON_POSITION_BOTTOM_RIGHT:
                params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                break;

            default:
                break;

        }

        // Zero margins and padding make the icon fill the whole computed pixel size at the chosen
        // alignment.
        params.setMargins(0, 0, 0, 0);
        imageButton.setPadding(0, 0, 0, 0);
        imageButton.setLayoutParams(params);
        // The button is added as a child of this layout, and these RelativeLayout params are what
        // the update methods later cast and modify.
        addView(imageButton);
    }
}
