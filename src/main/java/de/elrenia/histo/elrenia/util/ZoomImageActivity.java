/*
 * onCreate sets the layout, binds mImage and asks Picasso to load the URL from the starting intent
 * into it; how the picture scales is up to the layout.
 */
package de.elrenia.histo.elrenia.util;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;

import de.elrenia.histo.elrenia.BaseActivity;
import de.elrenia.histo.elrenia.R;

/**
 * Shows the picture at extra IMAGE_URL ("imageUrl", as QuestionActivity puts it) as large as the
 * screen allows.
 */
public class ZoomImageActivity extends BaseActivity {

    public static final String IMAGE_URL = "imageUrl";

    @BindView(R.id.image)
    ImageView mImage;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zoom_image_activity);
        ButterKnife.bind(this);

        // A missing extra gives a null path, which Picasso treats as no image rather than as an
        // error.
        Picasso.with(this)
                .load(getIntent().getStringExtra(IMAGE_URL))
                .into(mImage);
    }
}
