/*
 * Shows the own user's name, university and score from the preferences, and the profile picture
 * from the files folder, with a default avatar when no file exists. The constructor injects the
 * bus, preferences and files folder and binds the views. onBind must pass the activity before
 * anything else runs, since showUser and both click handlers use it. While bound, the holder
 * listens on the Otto bus for PhotoChangeEvent and redraws; onRecycle leaves the bus and stops any
 * pending picture load.
 */
package de.elrenia.histo.elrenia.matchlist;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;
import com.squareup.picasso.Picasso;

import de.elrenia.histo.elrenia.Application;
import de.elrenia.histo.elrenia.HighscoreActivity;
import de.elrenia.histo.elrenia.R;
import de.elrenia.histo.elrenia.RecyclableRecyclerViewHolder;
import de.elrenia.histo.elrenia.event.photo.PhotoChangeEvent;
import de.elrenia.histo.elrenia.event.photo.PhotoSaveTask;
import de.elrenia.histo.elrenia.model.User;

import java.io.File;

import javax.inject.Inject;

/**
 * First row of the match list: the own user and the profile picture. The picked picture comes back
 * to the activity's onActivityResult under PICK_IMAGE.
 */
public class UserHeaderViewHolder extends RecyclableRecyclerViewHolder {

    /**
     * Request code for startActivityForResult; the activity must compare against this same value
     * to know that a result is a picked picture.
     */
    public static final int PICK_IMAGE = 1;

    @BindView(R.id.icon) ImageView mIcon;
    @BindView(R.id.name) TextView mName;
    @BindView(R.id.university_name) TextView mUniversity;
    @BindView(R.id.points) TextView mPoints;

    @Inject
    Bus mBus;

    @Inject
    SharedPreferences mPreferences;

    @Inject
    File mFilesDir;

    /**
     * Set on each onBind and null until then, so showUser and the click handlers depend on onBind
     * having run.
     */
    Activity mActivity;

    /**
     * A holder may be bound many times without being recycled, and Otto refuses a second register.
     */
    private boolean mRegistered;

    public UserHeaderViewHolder(View itemView) {
        super(itemView);
        Application.inject(this, itemView.getContext());
        ButterKnife.bind(this, itemView);
    }

    public void onBind(Activity activity) {
        mActivity = activity;
        // Redrawn on every bind, so a changed name or score shows whenever the list binds the
        // header again.
        showUser();
        if (!mRegistered) {
            mBus.register(this);
            mRegistered = true;
        }
    }

    private void showUser() {
        // The own user is stored once CheckProfileCallback has run; until then only the picture
        // shows.
        final User user = User.getOwnUser(mPreferences);
        if (user != null) {
            mName.setText(user.name);
            mUniversity.setText(user.university);
            mPoints.setText(mActivity.getString(R.string.user_header_score, user.score));
        }

        // The file that PhotoSaveTask and PhotoLoadTask write; they invalidate Picasso's entry for
        // it after each write.
        final File image = new File(mFilesDir + PhotoSaveTask.FOLDER, PhotoSaveTask.PROFILE_IMAGE_FILE_NAME);
        // The existence check runs on each draw, so the avatar gives way to the file as soon as
        // one is saved.
        if (image.exists()) {
            Picasso.with(mActivity)
                    .load(image)
                    .into(mIcon);
        } else {
            Picasso.with(mActivity)
                    .load(R.drawable.ic_avatar)
                    .into(mIcon);
        }
    }

    @Subscribe
    public void onPhotoChange(PhotoChangeEvent event) {
        // Redraws the text as well as the picture, and checks the file again, because the event
        // may mean the file was just created.
        showUser();
    }

    @OnClick(R.id.icon)
    void onIconClick() {
        final Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        // Any image MIME type is accepted; the chosen Uri goes to the activity, not to this
        // holder.
        intent.setType("image/*");
        // Skipped when no app can pick an image, as the e-mail menu item does.
        if (intent.resolveActivity(mActivity.getPackageManager()) != null) {
            mActivity.startActivityForResult(intent, PICK_IMAGE);
        }
    }

    @OnClick(R.id.highscore)
    void onHighscoreClick() {
        mActivity.startActivity(new Intent(mActivity, HighscoreActivity.class));
    }

    @Override
    public void onRecycle() {
        // Guarded by mRegistered because Otto throws when asked to unregister an object it does
        // not hold; the guard also makes a second onRecycle harmless.
        if (mRegistered) {
            mBus.unregister(this);
            mRegistered = false;
        }
        // Stops a picture load still in flight, so it cannot land in mIcon after the view is
        // reused.
        Picasso.with(itemView.getContext())
                .cancelRequest(mIcon);
    }
}
