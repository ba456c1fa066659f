/*
 * Shows a start screen that requests phone-state and storage permissions, initializes SDKs and the
 * API client once per process, and fetches an optional guide image with a skip countdown before
 * opening MainActivity. Two flags coordinate the exit: isInited is set at the end of initSdks, and
 * isCountdownFinished is set when the countdown completes or the skip button is pressed early.
 * Whichever becomes true second calls enterMain and then handleRedirect. A separate startup
 * request stores startBean, which handleRedirect uses to pick a follow-up screen by
 * redirect.big_type, while a tap on the guide image picks one from guideBean's type instead.
 */
package com.solvovio.client.module;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.jpush.android.api.JPushInterface;

import com.solvovio.client.App;
import com.solvovio.client.bean.GuideBean;
import com.solvovio.client.bean.MVBean;
import com.solvovio.client.bean.StartBean;
import com.solvovio.client.constants.UserPrefs;
import com.solvovio.client.jpush.JPushAliasHelper;
import com.solvovio.client.module.artist.ArtistHomeActivityNew;
import com.solvovio.client.module.classroom.PlayClassActivityNew;
import com.solvovio.client.module.classroom.PlayVideoActivityNew;
import com.solvovio.client.module.college_v2.CategoryDetailActivity;
import com.solvovio.client.module.common.WebActivity;
import com.solvovio.client.module.find.album.AlbumDetailActivityNew;
import com.solvovio.client.module.organization_v2.ShowDetailActivityNew;
import com.solvovio.client.module.common.PlayerActivity;
import com.solvovio.client.module.practice.PracticeHomeActivity;
import com.solvovio.client.network.ApiClient;
import com.solvovio.client.network.ResponseObservable;
import com.solvovio.client.network.api.MVAPIService;
import com.solvovio.client.network.apiv2.CommonAPIService;
import com.solvovio.client.network.apiv3.UserAPIService;
import com.solvovio.client.network.cache.CacheProviders;
import com.solvovio.client.utils.AppUiUtils;
import com.solvovio.client.utils.CacheUtils;
import com.solvovio.client.utils.PayChecker;
import com.solvovio.client.utils.PermissionUtils;
import com.fewa.xhea.R;
import com.qiniu.pili.droid.streaming.StreamingEnv;
import com.squareup.picasso.Picasso;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.rx_cache2.DynamicKey;
import io.rx_cache2.EvictProvider;

import java.io.File;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class SplashActivity extends AppCompatActivity {

	ImageView ivBg;
	TextView btnPass;

	/**
	 * Length of the ticking countdown; the label is recomputed from this value on every tick.
	 */
	private static final long countdownSeconds = 3;
	private Disposable countdownDisposable;
	/** Observables */
	private Observable countdownObservable;
	/** Observers */
	private Observer countdownObserver;

	/**
	 * Only sets the label's first text, replaced by the guide response's duration_time before the
	 * label is shown.
	 */
	int adDuration = 3;

	/**
	 * Set once the guide response shows an image or fails; while it is false, onClick swallows the
	 * first image tap.
	 */
	boolean guideShown;

	private Unbinder unbinder;

	boolean isInited, isCountdownFinished;

	String adUrl, adTitle;

	GuideBean guideBean;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
		setContentView(R.layout.activity_splash);
		unbinder = ButterKnife.bind(this);
		// disposables must exist before loadGuidePage composes the guide request into it.
		if (disposables == null) {
			disposables = new CompositeDisposable();
		}
		PermissionUtils.request(this, getResources().getString(R.string.request_sd_info), new PermissionUtils.PermissionCallback() {
			@Override
			public void onGranted() {
				requestStartUp();
				loadGuidePage();
			}

			@Override
			public void onDenied(List<String> permissions) {
				requestStartUp();
				loadGuidePage();
			}

			@Override
			public void onPermanentlyDenied(List<String> permissions) {
				finish();
			}
		}, Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
	}

	private void loadGuidePage() {
		// App.inited is a static flag, so a later splash in the same process skips the guide and
		// SDK setup and goes straight to MainActivity.
		if (App.inited) {
			enterMain();
			return;
		}
		// Set before initSdks, so a second launch cannot repeat initialization even if the request
		// below fails.
		App.inited = true;
		// initSdks sets isInited before the guide request is subscribed, so it runs ahead of
		// startCountdown.
		initSdks();
		ApiClient.init();
		// The guide response is cached under the key "splash"; CacheUtils.shouldEvict decides
		// whether the cached copy is dropped and refetched.
		ApiClient.createCachedApi(CacheProviders.class)
				.cachedGuide(ApiClient.createApi(UserAPIService.class).guidePage(),
						new DynamicKey("splash"),
						new EvictProvider(CacheUtils.shouldEvict()))
				.compose(ResponseObservable.withDisposable(disposables))
				.subscribe(resultData -> {
					// When the server says to show, the image loads into ivBg, the ad URL and
					// title are kept, and the countdown starts; otherwise the splash ends at once.
					if (resultData.getData().isShow()) {
						guideBean = resultData.getData();
						guideShown = true;
						String guideimg = resultData.getData().getGuideimg();
						Picasso.with(this).load(guideimg).fit().centerCrop().into(ivBg);

						adUrl = resultData.getData().getUrl();
						adTitle = resultData.getData().getTitle();
						adDuration = resultData.getData().duration_time;
						// Example: duration_time 5 shows "5" plus the skip text, but the first
						// tick fires immediately and rewrites the label from countdownSeconds.
						btnPass.setText(adDuration + " " + getString(R.string.skip));
						btnPass.setVisibility(View.VISIBLE);

						startCountdown();
					} else {
						enterMain();
						handleRedirect();
					}
				}, throwable -> {
					// On error guideShown is still set, so image taps are not swallowed; enterMain
					// closes the splash without handleRedirect.
					guideShown = true;
					enterMain();

					ResponseObservable.showError(throwable);

				});
	}

	/**
	 * interval(0, 1s).take(4) emits 0, 1, 2, 3 one second apart, so the label reads 3, 2, 1, 0 and
	 * onComplete fires right after the 0, about three seconds after the start.
	 */
	public void startCountdown() {
		// Initialize observables and observers
		countdownObservable = Observable.interval(0, 1, TimeUnit.SECONDS)
				.take(countdownSeconds + 1)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread());

		countdownObserver = new Observer<Long>() {
			@Override
			public void onSubscribe(Disposable d) {
				// Kept so enterMain, the image tap and onDestroy can stop the countdown before it
				// completes.
				countdownDisposable = d;
			}

			@Override
			public void onNext(Long aLong) {
				updateCountdown(aLong);
			}

			@Override
			public void onError(Throwable e) {
			}

			@Override
			public void onComplete() {
				// The skip button may already have set the flag before initialization; this check
				// keeps completion from acting a second time.
				if (isCountdownFinished) return;

				isCountdownFinished = true;
				if (isInited) {
					enterMain();
					handleRedirect();
				}
			}

			private void updateCountdown(Long seconds) {
				btnPass.setText(countdownSeconds - seconds + " " + getString(R.string.skip));
			}
		};
		countdownObservable.subscribe(countdownObserver);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (unbinder != null) {
			unbinder.unbind();
		}
		if (countdownDisposable != null) {
			countdownDisposable.dispose();
		}
		if (disposables != null) {
			disposables.dispose();
		}

	}

	/**
	 * Null until the response to requestStartUp arrives.
	 */
	StartBean startBean;

	/**
	 * The result is only stored. handleRedirect reads startBean and makes no redirect if this
	 * response has not arrived yet.
	 */
	private void requestStartUp() {
		// Sends the device id; handleStartBean also stores the returned login image in UserPrefs.
		new ResponseObservable<StartBean>(ApiClient.createApi(CommonAPIService.class).startUp(AppUiUtils.getDeviceId(this)))
				.subscribe(this::handleStartBean);
	}

	private void handleStartBean(StartBean bean) throws Exception {
		startBean = bean;
		UserPrefs.setLoginImg(bean.login_img);
	}

	/**
	 * Starts the streaming and push SDKs, binds the push alias to the stored user id when there is
	 * one, and creates the external dirs before marking initialization complete.
	 */
	private void initSdks() {

		StreamingEnv.init(CacheUtils.getContext());
		JPushInterface.setDebugMode(false);
		JPushInterface.init(getApplicationContext());
		JPushInterface.initCrashHandler(getApplicationContext());

		if (UserPrefs.getUser() == null || TextUtils.isEmpty(UserPrefs.getUser().getUser_id())) {
			com.socks.library.KLog.d("SplashActivity", new Object[]{"user==null||user.user_id==null"});
		} else {
			JPushAliasHelper.bindAlias(UserPrefs.getUser().getUser_id());
		}
		createExternalDirs();

		isInited = true;
		// If skip was pressed before this point, this is where the splash actually ends.
		if (isCountdownFinished) {
			enterMain();
			handleRedirect();
		}

	}

	/**
	 * redirecting lets handleRedirect act at most once; shouldLaunchMain keeps enterMain from
	 * starting MainActivity more than once.
	 */
	boolean redirecting = false, shouldLaunchMain = true;

	/**
	 * Always stops the countdown and finishes the splash, but starts MainActivity only while
	 * shouldLaunchMain is still true, which this call then clears.
	 */
	private void enterMain() {
		if (shouldLaunchMain) {
			startActivity(new Intent(SplashActivity.this, MainActivity.class));
		}
		shouldLaunchMain = false;
		if (countdownDisposable != null) {
			countdownDisposable.dispose();
		}
		finish();
	}

	/**
	 * Back does nothing, so the splash cannot be dismissed with back while it waits.
	 */
	@Override
	public void onBackPressed() {
	}

	/**
	 * 开屏跳转
	 */
	private void handleRedirect() {
		// Nothing happens unless the startup response has already set startBean; handleStartBean
		// does not call back here, so a late response opens no screen.
		if (redirecting || startBean == null) {
			return;
		}
		// big_type 0 means no redirect. A nonzero value not listed below still sets redirecting
		// but opens nothing.
		if (startBean.redirect.big_type != 0) {
			redirecting = true;
			switch (startBean.redirect.big_type) {
				case 1:
					// Case 1 opens the guide's URL, so it does nothing when the guide response
					// never set guideBean.
					if (guideBean != null) {
						startActivity(WebActivity.newIntent(this, guideBean.getUrl(), guideBean.getTitle()));
					}
					break;
				case 2:
				case 11:
				case 1009:
					startActivity(ArtistHomeActivityNew.createIntent(SplashActivity.this, startBean.redirect.id_no + ""));
					break;
				case 3:
				case 1006:
					PayChecker.check(SplashActivity.this, startBean.redirect.relation_id + "");
					break;
				case 1008:
					AppUiUtils.openOrgHome(this, startBean.redirect.id_no);
					break;
				case 7:
				case 8:
				case 9:
				case 15:
					startActivity(PlayClassActivityNew.newIntent(SplashActivity.this, startBean.redirect.relation_id + ""));
					break;
				case 5:
				case 1007:
					startActivity(AlbumDetailActivityNew.createIntent(SplashActivity.this, startBean.redirect.relation_id + ""));
					break;
				case 10:
					AppUiUtils.openJump(this, "4", "" + startBean.redirect.relation_id);
					break;
				case 13:
				case 14:
				case 1005:
					startActivity(PlayVideoActivityNew.newIntent(SplashActivity.this, startBean.redirect.relation_id + "", ""));
					break;
				case 1001:
					startActivity(CategoryDetailActivity.newIntent(SplashActivity.this, startBean.redirect.relation_id + ""));
					break;
				case 1002:
					startActivity(ShowDetailActivityNew.newIntent(SplashActivity.this, startBean.redirect.relation_id));
					break;
				case 4:
				case 1014://mv
					// The MV case needs a second request for the MV details, and PlayerActivity
					// opens only when that answers, after the splash has finished.
					new ResponseObservable<MVBean>(ApiClient.createApi(MVAPIService.class).getMvInfo(startBean.redirect.relation_id))
							.subscribe(this::openPlayer);
					break;
				case 1021:
					startActivity(new Intent(SplashActivity.this, PracticeHomeActivity.class));
					break;
			}
		}
	}

	private void openPlayer(MVBean bean) throws Exception {
		startActivity(PlayerActivity.newIntent(SplashActivity.this, bean));
	}

	private void openAdWeb() {
		shouldLaunchMain = false;
		startActivity(WebActivity.newIntentWithMain(this, adUrl, adTitle, true));
	}

	/**
	 * getExternalFilesDir can return null when external storage is unavailable, hence the null
	 * checks; existing dirs are left untouched.
	 */
	private void createExternalDirs() {
		File dir = getExternalFilesDir(Environment.DIRECTORY_MUSIC);
		if (dir != null && !dir.exists()) {
			dir.mkdirs();
		}
		dir = getExternalFilesDir(Environment.DIRECTORY_MOVIES);
		if (dir != null && !dir.exists()) {
			dir.mkdirs();
		}
	}

	/**
	 * Created in onCreate if absent and disposed in onDestroy.
	 */
	protected CompositeDisposable disposables;

	/**
	 * Handles both bound views: the image opens the guide's target screen, and the skip button
	 * ends the countdown early.
	 */
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.iv_bg:
				// Until the guide response has arrived or failed, the first tap only sets
				// guideShown and is otherwise ignored.
				if (!guideShown) {
					guideShown = true;
					return;
				}
				if (isInited) { // 初始化完成
					// A tap without guide data does nothing and leaves the countdown to close the
					// splash.
					if (guideBean == null) {
						return;
					}
					if (countdownDisposable != null) {
						countdownDisposable.dispose();
					}
					// MainActivity is started first, so the guide's target screen opened next sits
					// above it.
					startActivity(new Intent(SplashActivity.this, MainActivity.class));
					// type must be a numeric string and relation_id numeric or empty.
					// Integer.parseInt throws otherwise.
					int relation_id = TextUtils.isEmpty(guideBean.getRelation_id()) ? 0 : Integer.parseInt(guideBean.getRelation_id());
					// Example: type "2" opens the artist home for id_no, while most other types
					// use relation_id; an unlisted type opens only MainActivity.
					switch (Integer.parseInt(guideBean.getType())) {
						case 1:
						case 9999:
							if (!TextUtils.isEmpty(guideBean.getUrl())) {
								startActivity(WebActivity.newIntent(SplashActivity.this, guideBean.getUrl(),
										guideBean.getTitle()));
							}
							break;
						case 2:
						case 11:
						case 1009:
							startActivity(ArtistHomeActivityNew.createIntent(SplashActivity.this,
									guideBean.id_no));
							break;
						case 9:
						case 7:
						case 8:
						case 15:
							startActivity(PlayClassActivityNew.newIntent(SplashActivity.this, "" + relation_id));
							break;
						case 10:
							AppUiUtils.openJump(this, "4", "" + relation_id);
							break;
						case 13:
						case 14:
						case 1005:
							startActivity(PlayVideoActivityNew.newIntent(SplashActivity.this, "" + relation_id, ""));
							break;
						case 1001:
							startActivity(CategoryDetailActivity.newIntent(this, relation_id + ""));
							break;
						case 1002:
							startActivity(ShowDetailActivityNew.newIntent(this, relation_id));
							break;
						case 1006:
						case 3:
							PayChecker.check(SplashActivity.this, relation_id + "");
							break;
						case 5:
						case 1007:
							startActivity(AlbumDetailActivityNew.createIntent(SplashActivity.this, relation_id + ""));
							break;
						case 1008:
							AppUiUtils.openOrgHome(this, guideBean.id_no);
							break;
						case 4:
						case 1014:
							new ResponseObservable<MVBean>(ApiClient.createApi(MVAPIService.class).getMvInfo(relation_id))
									.subscribe(this::openPlayerFromAd);
							break;
					}
					// Finishes directly rather than through enterMain, because MainActivity was
					// already started above.
					finish();
				}
				break;
			case R.id.btn_pass:
				// Skip after initialization ends the splash now; before it, only the flag is
				// recorded and initSdks ends the splash when it finishes.
				if (isInited) {
					enterMain();
					handleRedirect();
				} else {
					isCountdownFinished = true;
				}
				break;
			default:
				break;
		}
	}

	/**
	 * Same as openPlayer; used for the MV case of an image tap.
	 */
	private void openPlayerFromAd(MVBean bean) throws Exception {
		startActivity(PlayerActivity.newIntent(SplashActivity.this, bean));
	}
}
