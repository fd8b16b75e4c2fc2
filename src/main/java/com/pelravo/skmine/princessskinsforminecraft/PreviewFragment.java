/*
 * Shows one skin, chosen by id, in a dialog with a live 3D model, server counters and like, share,
 * install and rotation controls. onCreateView reads the local SkinDataDao row and builds the
 * renderer with a placeholder texture. It then wires three view models: PrevView supplies the skin
 * bitmap that replaces the texture, StatView (together with EventBus NotifyWhenGetResponse events)
 * supplies the four counters, and RewModel holds the rewarded ad. Like taps update the local row
 * and a shared favorites counter, and post a sticky UpdateFavorites event. Events arrive only
 * between onStart and onStop, and cancelling the dialog clears the view models' data.
 */
package com.pelravo.skmine.princessskinsforminecraft;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.opengl.GLSurfaceView;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.AppCompatButton;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;

import com.google.android.gms.ads.rewarded.RewardedAd;
import com.pelravo.skmine.princessskinsforminecraft.api.ControllerApi;
import com.pelravo.skmine.princessskinsforminecraft.api.NotifyWhenGetResponse;
import com.pelravo.skmine.princessskinsforminecraft.api.SkinsInfoData;
import com.pelravo.skmine.princessskinsforminecraft.database.SkinData;
import com.pelravo.skmine.princessskinsforminecraft.database.SkinDataDao;
import com.pelravo.skmine.princessskinsforminecraft.eventbus.UpdateFavorites;
import com.pelravo.skmine.princessskinsforminecraft.minecraftskinrender.MinecraftSkinRenderer;
import com.pelravo.skmine.princessskinsforminecraft.minecraftskinrender.MinecraftUtils;
import com.pelravo.skmine.princessskinsforminecraft.minecraftskinrender.SkinGLSurfaceView;
import com.pelravo.skmine.princessskinsforminecraft.minecraftskinrender.SkinRender;
import com.pelravo.skmine.princessskinsforminecraft.share.InstallSkinPackToMine;
import com.pelravo.skmine.princessskinsforminecraft.viewm.PrevView;
import com.pelravo.skmine.princessskinsforminecraft.viewm.RewModel;
import com.pelravo.skmine.princessskinsforminecraft.viewm.StatView;

import java.text.DecimalFormat;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The host activity must implement OnFragmentInteractionListener, or onAttach throws.
 */
public class PreviewFragment extends DialogFragment {

    SkinDataDao mDatabase;
    SharedPreferences sharedPreferences;
    RewModel rew;
    StatView statView;
    PrevView model;
    RewardedAd ad;
    ProgressBar progressBar, progressBar2, progressBar3, progressBar4, progressBar5;
    String text;
    String fileName;
    private static final String ARG_POSITION = "param1";
    private OnFragmentInteractionListener mListener;
    /**
     * Skin id taken from the arguments; it stays 0 when no arguments were set.
     */
    private int mPosition;
    private MinecraftSkinRenderer mRenderer;
    private SkinGLSurfaceView mGLSurfaceView;
    private String mName;
    Handler handler;
    ImageButton likeButton, shareButton, exitButton;
    TextView installs_count, likes_count, downloads_count, views_count;
    AppCompatButton installButton;
    CheckBox check3drotation_box, walk_box;
    TextView textView;
    /**
     * Latest skin texture from PrevView. It is null until the first non-null bitmap arrives, and
     * it is the source for the share image.
     */
    private Bitmap mMainBitmap;
    /**
     * Turn angle handed to the renderer. Each rotateStep adds one, and it goes back to 0 when
     * rotation is switched off.
     */
    int yRotation;
    /**
     * Counters from the last StatView value or NotifyWhenGetResponse event. mLikes is also raised
     * locally on a first like so the text updates without a new response. mDownloads and mInstalls
     * are passed on to ExportFragment.
     */
    int mLikes, mViews, mDownloads, mInstalls;
    boolean check3d;
    /**
     * Saved walking choice, read once at view creation and applied to the character by setWalking
     * 400 ms later.
     */
    boolean walk_sharedpref;
    String title;

    Runnable rotateStep, setWalking;

    public PreviewFragment() {

    }

    /**
     * position is the skin id. It is matched against SkinDataDao Id, not used as a list index.
     */
    public static PreviewFragment newInstance(int position) {
        PreviewFragment fragment = new PreviewFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_POSITION, position);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Removes the title bar from the dialog's window; a window feature must be requested
        // before the dialog's content is set, so it is done right after super creates the dialog.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle only takes effect if it is called before the dialog is created, which is why it
        // is in onCreate.
        setStyle(STYLE_NO_TITLE, R.style.CustomDialog2);
        if (getArguments() != null) {
            mPosition = getArguments().getInt(ARG_POSITION);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        }

    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public View onCreateView (final LayoutInflater inflater, ViewGroup container,
                              Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment, container, false);
        likes_count = view.findViewById(R.id.textView3);
        downloads_count = view.findViewById(R.id.textView5);
        views_count = view.findViewById(R.id.textView8);
        installs_count = view.findViewById(R.id.textView4);
        sharedPreferences = MyApp.getSharedPreferences();
        mDatabase = MyApp.getDaoSession().getSkinDataDao();
        progressBar = view.findViewById(R.id.progressBar);
        progressBar2 = view.findViewById(R.id.progressBar2);
        progressBar3 = view.findViewById(R.id.progressBar3);
        progressBar4 = view.findViewById(R.id.progressBar4);
        progressBar5 = view.findViewById(R.id.progressBar5);
        // The four counter spinners stay visible until the first stats arrive; progressBar, the
        // bitmap spinner, is hidden separately by the bitmap observer.
        setProgressBarStatus(true);
        mGLSurfaceView = view.findViewById(R.id.render);
        exitButton = view.findViewById(R.id.exit_button);
        likeButton = view.findViewById(R.id.imageButton3);
        installButton = view.findViewById(R.id.gallery);
        textView = view.findViewById(R.id.textView2);
        shareButton = view.findViewById(R.id.imageButton);
        check3drotation_box = view.findViewById(R.id.rot3d);
        walk_box = view.findViewById(R.id.checkBox2);
        // The box is checked before its listener is attached, so no preference is written here;
        // the later setChecked(walk_sharedpref) fires the listener only when the saved value is
        // false.
        walk_box.setChecked(true);
        check3d = MyApp.getSharedPreferences().getBoolean("check_3d", false);
        walk_sharedpref = MyApp.getSharedPreferences().getBoolean("walking", false);


        title = getString(R.string.skins);

        handler = new Handler();
        // Turns the model one step per tick while the fragment is attached
        rotateStep = new Runnable() {
            @Override
            public void run() {
                if (isAdded()) {
                    mRenderer.setYRotate(yRotation);
                    yRotation++;
                    // Reposts itself every 8 ms, so yRotation rises by about 125 per second if the
                    // handler keeps up.
                    handler.postDelayed(rotateStep, 8);
                }
            }
        };

        setWalking = new Runnable() {
            @Override
            public void run() {
                // Applies the saved walking choice after the 400 ms delay posted below, overriding
                // the SetRunning(true) made during setup.
                mRenderer.mCharacter.SetRunning(walk_sharedpref);
            }
        };
        // The local row for this id may be null; then fileName and mName stay null, and neither
        // the title text nor the like icon is set.
        final SkinData infoSkins = mDatabase.queryBuilder()
                .where(SkinDataDao.Properties.Id.eq(mPosition)).unique();
        if (infoSkins != null) {
            fileName = infoSkins.getFileName();
            textView.setText(infoSkins.getId()+ ". " + infoSkins.getName());
            mName = infoSkins.getName();
        }
        installButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tag check stops repeated taps from stacking several ExportFragments. The
                // counters are read at tap time, so they are 0 until stats arrive.
                if (requireActivity().getSupportFragmentManager().findFragmentByTag("export_fragment") == null) {

                    FragmentTransaction ft = requireActivity().getSupportFragmentManager().beginTransaction();
                    ft.add(ExportFragment.newInstance(mPosition,
                            mName, mDownloads, mInstalls, fileName),"export_fragment");
                    // commitAllowingStateLoss lets the add go through even after the activity's
                    // state has been saved, but the transaction can then be lost on restore.
                    ft.commitAllowingStateLoss();
                }
            }
        });
        exitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // cancel runs onCancel below, which clears the view model data before the dialog
                // closes.
                getDialog().cancel();
            }
        });
        // Starts with the R.raw.nullchar texture; the real skin replaces it once PrevView delivers
        // a bitmap.
        mRenderer = new MinecraftSkinRenderer(getContext(), R.raw.nullchar, false);
        // GLSurfaceView requires the config chooser to be set before setRenderer: 8 bits per RGBA
        // channel, a 16-bit depth buffer and no stencil buffer.
        mGLSurfaceView.setEGLConfigChooser(8, 8, 8, 8, 16, 0);
        mGLSurfaceView.getHolder().setFormat(PixelFormat.RGBA_8888);
        // With an RGBA surface placed on top, any pixels the renderer leaves transparent show the
        // dialog underneath.
        mGLSurfaceView.setZOrderOnTop(true);
        mGLSurfaceView.setRenderer(mRenderer, getResources().getDisplayMetrics().density);
        mGLSurfaceView.setRenderMode(GLSurfaceView.RENDERMODE_CONTINUOUSLY);
        mGLSurfaceView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Pressing or dragging turns super-run on, and releasing or cancelling turns it
                // off; returning false leaves the event unconsumed for the view's own handling.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        mRenderer.setSuperRun(true);
                        break;
                    case MotionEvent.ACTION_UP:
                        mRenderer.setSuperRun(false);
                        break;
                    case MotionEvent.ACTION_MOVE:
                        mRenderer.setSuperRun(true);
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        mRenderer.setSuperRun(false);
                        break;
                }
                return false;
            }
        });
        mRenderer.mCharacter.SetRunning(true);
        if (infoSkins != null) {
            if (!infoSkins.getIsLike()) {
                likeButton.setImageResource(R.drawable.ic_favorite_border_black_24dp);
            } else {
                likeButton.setImageResource(R.drawable.ic_favorite_black_24dp);
            }
        }
        likeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                didTapButton(likeButton);

                // Re-reads the row on each tap instead of reusing infoSkins, so a row inserted by
                // an earlier tap is found.
                SkinData existingRow = mDatabase.queryBuilder()
                        .where(SkinDataDao.Properties.Id.eq(mPosition)).unique();
                // First like of a skin with no local row: this inserts a row for this id with the
                // current file name and name, raises count_favorites, and sends one server like.
                if (existingRow == null) {
                    mDatabase.insertOrReplace(new SkinData((long) mPosition, fileName, mName, 0, 0,
                            true, false, true, false, false));
                    likeButton.setImageResource(R.drawable.ic_favorite_black_24dp);
                    sharedPreferences.edit().putInt("count_favorites", sharedPreferences.getInt("count_favorites", 0) + 1).apply();
                    EventBus.getDefault().postSticky(new UpdateFavorites(1));
                    ControllerApi.setLikes(mPosition);
                    mLikes += 1;
                    updateLikesTextView(mLikes);
                }  else {
                    // ServerLike records that the server has already been told. Unliking never
                    // clears it, so liking again after an unlike changes only local state and
                    // count_favorites, not the server or mLikes.
                    if (!existingRow.getIsLike()) {
                        if (!existingRow.getServerLike()) {
                            existingRow.setServerLike(true);
                            ControllerApi.setLikes(mPosition);
                            mLikes += 1;
                            updateLikesTextView(mLikes);
                        }
                        existingRow.setIsLike(true);
                        mDatabase.update(existingRow);
                        likeButton.setImageResource(R.drawable.ic_favorite_black_24dp);
                        sharedPreferences.edit().putInt("count_favorites", sharedPreferences.getInt("count_favorites", 0) + 1).apply();
                        EventBus.getDefault().postSticky(new UpdateFavorites(1));
                    } else {
                        // An unlike changes only the local flag and count_favorites; the shown
                        // like count and the server are left as they were.
                        existingRow.setIsLike(false);
                        mDatabase.update(existingRow);
                        likeButton.setImageResource(R.drawable.ic_favorite_border_black_24dp);
                        sharedPreferences.edit().putInt("count_favorites", sharedPreferences.getInt("count_favorites", 0) - 1).apply();
                        EventBus.getDefault().postSticky(new UpdateFavorites(1));
                    }

                }
            }
        });
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bitmap skinBitmap;
                try {
                    // Any exception from rendering the front view or from sharing is caught and
                    // only printed, so a failed share shows nothing to the user.
                    skinBitmap = SkinRender.renderBodyFront(mMainBitmap);
                    MinecraftUtils.shareSkin(getContext(), skinBitmap, infoSkins.getId().intValue(), mName);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        check3drotation_box.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // Saves the choice first, then starts or stops the rotateStep chain.
                rot3dcheck(isChecked);
                rotation3dstart(isChecked);
            }
        });
        walk_box.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                mRenderer.mCharacter.SetRunning(isChecked);
                MyApp.getSharedPreferences().edit().putBoolean("walking", isChecked).apply();
            }
        });
        if (infoSkins == null) {
            text = getActivity().getString(R.string.skins) + " #" + mPosition;
        } else {
            text = getActivity().getString(R.string.skins) + " #" + mPosition + ": " + infoSkins.getName();
        }
        // Together with the setChecked just below, the character ends in the saved walking state
        // either way once this runs.
        handler.postDelayed(setWalking, 400);
        walk_box.setChecked(walk_sharedpref);

        // Restoring a saved true fires the listener above, which starts rotation; a saved false
        // changes nothing, since the box starts unchecked.
        check3drotation_box.setChecked(check3d);
        // PrevView is scoped to this fragment, unlike RewModel below.
        model = new ViewModelProvider(this).get(PrevView.class);

        model.initMain(String.valueOf(fileName));

        // Null values are ignored. The first bitmap swaps out the placeholder texture and hides
        // the main spinner.
        model.getMainBitmap().observe(this, new Observer<Bitmap>(){
            @Override
            public void onChanged(@Nullable Bitmap bitmap) {
                if (bitmap != null) {
                    mMainBitmap = bitmap;
                    mRenderer.updateTextureExtras(mMainBitmap);
                    progressBar.setVisibility(View.GONE);
                }
            }
        });
        statView = ViewModelProviders.of(this).get(StatView.class);

        // This observer and onMessageEvent write the same four counters, so whichever arrives last
        // decides what is shown.
        statView.getData(mPosition).observe(this, new Observer<SkinsInfoData>() {
            @Override
            public void onChanged(@Nullable SkinsInfoData skinsInfoData) {
                if (skinsInfoData != null) {
                    mDownloads = Integer.valueOf(skinsInfoData.downloads);
                    mLikes = Integer.valueOf(skinsInfoData.likes);
                    mViews = Integer.valueOf(skinsInfoData.views);
                    mInstalls = Integer.valueOf(skinsInfoData.installs);
                    updateDownloadTextView(mDownloads);
                    updateInstallTextView(mInstalls);
                    updateLikesTextView(mLikes);
                    updateViewTextView(mViews);
                    setProgressBarStatus(false);
                }
            }
        });

        // RewModel is scoped to the activity, so it can outlive this dialog; it is reset and
        // reloaded each time the view is created.
        rew = new ViewModelProvider(requireActivity()).get(RewModel.class);
        rew.resetRewardedAds();
        rew.loadRewardedAds(requireActivity());
        // This observer uses this dialog as its lifecycle owner, so it is removed when the dialog
        // is destroyed.
        rew.getRewardedAd().observe(this, new Observer<RewardedAd>() {
            @Override
            public void onChanged(RewardedAd ad) {
                PreviewFragment.this.ad = ad;
            }
        });
        InstallSkinPackToMine.getUriAfterCreatePack().observe(this, new Observer<Pair<Uri, Integer>>() {
            @Override
            public void onChanged(Pair<Uri, Integer> packUri) {
                if (packUri != null) {
                    try {
                        Intent export = new Intent();
                        export.setAction(Intent.ACTION_VIEW);
                        export.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                        // The chooser lets the user pick an app for the pack, and the grant flags
                        // let the chosen app read and write the URI.
                        export.setDataAndType(packUri.first, ".mcpack");
                        startActivity(Intent.createChooser(export, getString(R.string.export_to)));
                        Toast.makeText(requireActivity(), getString(R.string.export_to), Toast.LENGTH_SHORT).show();
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                        Toast.makeText(requireActivity(), getString(R.string.error_instal_mc), Toast.LENGTH_SHORT).show();
                    }
                    // Runs after both outcomes, once the pair has been handled.
                    InstallSkinPackToMine.resetUriAfterCreatePack();
               }
            }
        });

        return view;
    }


    /**
     * Toggles only the four counter spinners: true while waiting, false once a stats value is
     * shown.
     */
    private void setProgressBarStatus(boolean set) {
        if (set) {
        progressBar2.setVisibility(View.VISIBLE);
        progressBar3.setVisibility(View.VISIBLE);
        progressBar4.setVisibility(View.VISIBLE);
        progressBar5.setVisibility(View.VISIBLE);
        } else {
            progressBar2.setVisibility(View.GONE);
            progressBar3.setVisibility(View.GONE);
            progressBar4.setVisibility(View.GONE);
            progressBar5.setVisibility(View.GONE);
        }
    }
    private void updateLikesTextView (int likesInt) {
        likes_count.setText(format(likesInt));
    }

    private void updateInstallTextView (int install) {
        installs_count.setText(format(install));
    }

    private void updateDownloadTextView (int download) {
        downloads_count.setText(format(download));
    }

    private void updateViewTextView (int views) {
        views_count.setText(format(views));
    }

    /**
     * Persists the choice so that the next preview restores it in onCreateView.
     */
    private void rot3dcheck(boolean isChecked) {
        check3d = isChecked;
        MyApp.getSharedPreferences().edit().putBoolean("check_3d", check3d).apply();
    }

    /**
     * Called only when the box changes, so only one rotateStep chain runs at a time. Unchecking
     * resets the model to face forward (0).
     */
    private void rotation3dstart(boolean change) {
        if (change) {
            handler.post(rotateStep);
        } else {
            yRotation = 0;
            handler.removeCallbacks(rotateStep);
            mRenderer.setYRotate(0);
        }
    }

    public void didTapButton(View view) {
        // Plays the bounce on likeButton whatever view is passed in.
        Animation myAnim = AnimationUtils.loadAnimation(getContext(), R.anim.bounce);
        MyBounceInterpolator interpolator = new MyBounceInterpolator(0.5, 10);
        myAnim.setInterpolator(interpolator);
        likeButton.startAnimation(myAnim);
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
    }

    /**
     * Runs on the main thread, only while registered between onStart and onStop; an event whose
     * data is null is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(NotifyWhenGetResponse event) {
        if (event.data != null) {
            mDownloads = Integer.valueOf(event.data.downloads);
            mLikes = Integer.valueOf(event.data.likes);
            mViews = Integer.valueOf(event.data.views);
            mInstalls = Integer.valueOf(event.data.installs);
            updateDownloadTextView(mDownloads);
            updateInstallTextView(mInstalls);
            updateLikesTextView(mLikes);
            updateViewTextView(mViews);
        }
    }
    /**
     * Values up to 999 print as whole numbers. Larger ones are divided by 1000 to the power of
     * their floored base-1000 log and get at most one decimal plus a suffix. For example, 1500
     * gives a log ratio of 1.06, so group 1 and 1.5, printed as 1.5K. 2500000 gives group 2,
     * printed as 2.5M.
     */
    public static String format(double value) {
        if(value <= 999) return String.valueOf((int) value);
        final String[] units = new String[] {"", "K", "M", "B", "T", "P", "E"};
        int digitGroups = (int) (Math.log10(value)/Math.log10(1000));
        return String.format("%s%s", new DecimalFormat("#.#").format(value/Math.pow(1000, digitGroups)), units[digitGroups]);
    }


    /**
     * Does nothing after onDetach has set mListener to null.
     */
    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Any context that does not implement the listener makes attaching throw.
        if (context instanceof  OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        // The event is sticky, so subscribers that register after this detach still receive the
        // favorites refresh.
        EventBus.getDefault().postSticky(new UpdateFavorites(1));
        super.onDetach();
        mListener = null;
        // Clearing the activity's ViewModelStore clears every activity-scoped view model, RewModel
        // included, not only this fragment's.
        getActivity().getViewModelStore().clear();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Pairs with unregister in onStop; registering needs at least one @Subscribe method, which
        // onMessageEvent provides.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop () {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onCancel(@NonNull DialogInterface dialogInterface) {
        // RewModel data is cleared only once an ad has reached the observer.
        if (ad != null) {
            rew.cleardata();
        }
        model.cleardata();
        statView.cleardata();
        super.onCancel(dialogInterface);
    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
}
