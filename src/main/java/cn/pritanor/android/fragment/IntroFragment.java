/*
 * Shows one full-size image for a page of an intro sequence. newInstance stores the drawable
 * resource id and position in the arguments bundle. onCreate reads them back into fields, and
 * onViewCreated sets the image from the stored id, so the values outlive recreation of the
 * fragment.
 */
package cn.pritanor.android.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import cn.pritanor.android.R;

public class IntroFragment extends Fragment {

    private static final String BUNDLE_DRAWABLE_ID = "args_drawable_id";
    private static final String BUNDLE_POSITION = "args_position";

    private int mDrawableId;
    private int mPosition;

    /**
     * Copies only the keys that are present; a missing key leaves its field at the default 0.
     */
    private void getExtras() {
        Bundle args = getArguments();
        if (args != null) {
            if (args.containsKey(BUNDLE_DRAWABLE_ID)) {
                mDrawableId = getArguments().getInt(BUNDLE_DRAWABLE_ID);
            }

            if (args.containsKey(BUNDLE_POSITION)) {
                mPosition = getArguments().getInt(BUNDLE_POSITION);
            }
        }
    }

    /**
     * Values travel through setArguments rather than constructor parameters, so the framework can
     * restore them when it recreates the fragment through the no-argument constructor.
     */
    public static IntroFragment newInstance(int resId, int position) {
        Bundle args = new Bundle();
        args.putInt(BUNDLE_DRAWABLE_ID, resId);
        args.putInt(BUNDLE_POSITION, position);

        IntroFragment fragment = new IntroFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getExtras();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_intro, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        View v = getView();

        if (v == null) {
            return;
        }

        // image_overview is looked up in the inflated fragment_intro layout; if it is not there,
        // no image is set.
        ImageView mImage = v.findViewById(R.id.image_overview);

        if (mImage != null) {
            mImage.setImageResource(mDrawableId);
        }
    }
}
