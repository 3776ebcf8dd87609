/*
 * Runs the Google sign-in login screen and sends the new user on to the next page. A tap on the
 * sign-in button starts an app-config request and launches the Google sign-in intent. A successful
 * result is handed along a chain of asynchronous steps: Firebase credential sign-in, a forced
 * Firebase ID token refresh, an instance ID token fetch, and finally callSignUP, which posts
 * everything to the backend. The backend reply decides the stored campaign flags and whether the
 * user goes to phone details, categories or the landing page after a 2-second pause. A failure at
 * any step goes to updateUI(null), which brings back the sign-in controls and shows a toast.
 */
package xyz.dratenix.whatscut.loginpage;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.browser.customtabs.CustomTabsIntent;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.crashlytics.android.Crashlytics;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseApp;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.GetTokenResult;
import com.google.firebase.auth.GoogleAuthProvider;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.gson.JsonObject;
import com.stephentuso.welcome.WelcomeHelper;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import saschpe.android.customtabs.CustomTabsHelper;
import saschpe.android.customtabs.WebViewFallback;

import xyz.dratenix.whatscut.MyApplication;
import xyz.dratenix.whatscut.R;
import xyz.dratenix.whatscut.config.appconfig.AppConfig;
import xyz.dratenix.whatscut.custom.textview.tvBold;
import xyz.dratenix.whatscut.custom.textview.tvRegular;
import xyz.dratenix.whatscut.custom.textview.tvSemiBold;
import xyz.dratenix.whatscut.landingpage.LandingPageActivity;
import xyz.dratenix.whatscut.network.ApiClient;
import xyz.dratenix.whatscut.network.ApiHelper;
import xyz.dratenix.whatscut.network.ApiInterface;
import xyz.dratenix.whatscut.shared.models.SignInResponse;
import xyz.dratenix.whatscut.shared.preferences.SharedPreferenceManager;
import xyz.dratenix.whatscut.shared.services.ConnectivityReceiver;
import xyz.dratenix.whatscut.shared.services.LogService;
import xyz.dratenix.whatscut.shared.services.ThemeManager;
import xyz.dratenix.whatscut.userinterest.CategoryActivity;

/**
 * Implements View.OnClickListener itself, so the one onClick method routes taps from every view
 * registered in onCreate.
 */
public class LoginActivity extends AppCompatActivity implements View.OnClickListener {

    @BindView(R.id.sign_in_button)
    LinearLayout signInButton;
    @BindView(R.id.activity_login_name_textview)
    tvBold mDisplayName_TV;
    @BindView(R.id.activity_login_details_llayout)
    RelativeLayout mDetailsLayout;
    @BindView(R.id.skip_login_textview)
    tvSemiBold mSkipTextview;
    @BindView(R.id.activity_login_welcome_textview)
    tvRegular mWelcome_TV;
    @BindView(R.id.activity_login_progressbar)
    CircularProgressBar mProgressBar;
    @BindView(R.id.activity_login_proceed_btn)
    tvRegular mProceed_btn;
    @BindView(R.id.tandc_layout)
    LinearLayout tandcLayout;
    @BindView(R.id.logo)
    ImageView logo;
    @BindView(R.id.app_name_text_layout)
    LinearLayout nameLayout;
    @BindView(R.id.app_name_imageiew)
    ImageView nameImageview;
    @BindView(R.id.logo_lyt)
    LinearLayout logoLayout;
    /**
     * Request code used to recognise the Google sign-in result in onActivityResult.
     */
    private static final int RC_SIGN_IN = 1536;
    private FirebaseRemoteConfig firebaseRemoteConfig;
    private FirebaseAuth mFirebaseAuth;
    private GoogleSignInAccount mAccount;
    /**
     * Filled only after getIdToken(true) succeeds, and read later by callSignUP as
     * firebase_id_token.
     */
    private String firebaseToken;
    /**
     * Instance ID token. It is set by getFirebaseInstanceId before callSignUP runs, then sent as
     * firebase_token and stored in shared preferences.
     */
    private String mFirabaseInstanceIdToken;
    private GoogleSignInClient mGoogleSignInClient;
    private final static String TAG = LoginActivity.class.getSimpleName();
    private FirebaseUser user;
    private WelcomeHelper welcomeHelper;
    boolean showNewHome;
    /**
     * Set in hideNavbar during onCreate and read in onWindowFocusChanged, which runs only after
     * onCreate.
     */
    private int currentApiVersion;

    /**
     * Percentages from the app config. They stay 0 until getCampaignConfig gets a usable response.
     */
    private int campaignCategory = 0;
    /**
     * With the default of 0, checkAndUpdateNewHome never adds phone_verified, because its roll is
     * at least 1.
     */
    private int campaignPhoneVerification = 0;

    /**
     * Bound to the main thread. It carries the 2-second delayed navigation posted by updateUI, and
     * onDestroy clears it.
     */
    private Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTheme(ThemeManager.getTheme(this));
        setContentView(R.layout.activity_login);
        hideNavbar();

        // Must run after setContentView so the @BindView fields resolve, and before the listener
        // calls below use them.
        ButterKnife.bind(this);
        FirebaseApp.initializeApp(getApplicationContext());
        firebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
        mFirebaseAuth = FirebaseAuth.getInstance();

        // requestIdToken with the web client id makes the Google account carry an ID token.
        // getFirebaseAuthToken turns that token into a Firebase credential, and callSignUP sends
        // it as google_token.
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(getString(R.string.web_client_id))
                .requestEmail()
                .build();
        mGoogleSignInClient = GoogleSignIn.getClient(this, gso);

        signInButton.setOnClickListener(this);
        mDetailsLayout.setOnClickListener(this);
        mSkipTextview.setOnClickListener(this);
        tandcLayout.setOnClickListener(this);

        // Chooses the dark or light logo animation to match the theme. Both branches behave the
        // same apart from the resource.
        if (ThemeManager.isDarkMode(LoginActivity.this)) {
            Glide.with(this).asGif().load(R.raw.black_480).listener(new RequestListener<GifDrawable>() {
                @Override
                public boolean onLoadFailed(GlideException e, Object model, Target<GifDrawable> target, boolean isFirstResource) {
                    return false;
                }

                @Override
                public boolean onResourceReady(GifDrawable resource, Object model, Target<GifDrawable> target, DataSource dataSource, boolean isFirstResource) {
                    //Force gif to play only once
                    resource.setLoopCount(1);
                    return false;
                }
            }).into(logo);
        }else {
            Glide.with(this).asGif().load(R.raw.white_480).listener(new RequestListener<GifDrawable>() {
                @Override
                public boolean onLoadFailed(GlideException e, Object model, Target<GifDrawable> target, boolean isFirstResource) {
                    return false;
                }

                @Override
                public boolean onResourceReady(GifDrawable resource, Object model, Target<GifDrawable> target, DataSource dataSource, boolean isFirstResource) {
                    //Force gif to play only once
                    resource.setLoopCount(1);
                    return false;
                }
            }).into(logo);
        }
        // The saved state is passed to WelcomeHelper so the helper can tell whether the activity
        // is being recreated.
        showWelcomeScreens(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        LogService.getInstance().setScreen("LoginPage");
    }

    private void showWelcomeScreens(Bundle savedInstanceState) {
        welcomeHelper = new WelcomeHelper(this, WelcomeActivity.class);
        welcomeHelper.show(savedInstanceState);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onDestroy() {
        // A null token removes every pending callback and message. This keeps a delayed navigation
        // from starting activities after the screen is destroyed.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.sign_in_button:
                // The config request is asynchronous and runs alongside the sign-in flow. Its
                // percentages only affect checkAndUpdateNewHome if the response arrives before
                // that method reads campaignPhoneVerification.
                getCampaignConfig();
                signIn();
                break;

            case R.id.skip_login_textview:
                SkiptoLandingPage();
                break;
            case R.id.tandc_layout:
                showTandC();
                break;
        }
    }

    private void getCampaignConfig() {
        // Passed unchanged as the argument of getAppConfig.
        String params = "B)gKXcD7=6O^h7%q=m\"vNb@vCc~o*PqGLXO\"sN(" +
                "^=sZ?zvE,Jk,dby:}]5ey7Y";


        ApiHelper.enqueueWithRetry(ApiClient.getInterface().getAppConfig(params), new Callback<AppConfig>() {
            @Override
            public void onResponse(Call<AppConfig> call, Response<AppConfig> response) {
                // Both fields change only when the body and its campaign config are present.
                // Otherwise, including the onFailure path, they keep their earlier values.
                if (response.isSuccessful() && response.body() != null && response.body().getCampaignConfig() != null) {

                    campaignCategory = response.body().getCampaignConfig().getCampaignCategoryPercent();
                    campaignPhoneVerification = response.body().getCampaignConfig().getCampaignPhoneVerificationPercent();

                    response.body().getMaintenance().isUnderMaintenance();

                }
            }

            @Override
            public void onFailure(Call<AppConfig> call, Throwable t) {

            }
        });
    }

    private void showTandC() {
        callWebview("https://terms.example/terms.html");
    }

    /**
     * Builds a Custom Tab with the dark theme colour for its toolbar, a share item and a page
     * title. The keep-alive extra is added to the intent before opening, and a WebViewFallback is
     * supplied in case the tab cannot be opened.
     */
    private void callWebview(String mUrl) {
        CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
        builder.addDefaultShareMenuItem();
        builder.setToolbarColor(getResources().getColor(R.color.foregroundThemeDARK));
        builder.setShowTitle(true);

        CustomTabsIntent customTabsIntent = builder.build();
        CustomTabsHelper.addKeepAliveExtra(this, customTabsIntent.intent);
        CustomTabsHelper.openCustomTab(this, customTabsIntent, Uri.parse(mUrl), new WebViewFallback());
    }

    /**
     * Skip path: it neither marks the user as logged in nor finishes, so back returns to this
     * screen.
     */
    private void SkiptoLandingPage() {
        Intent intent = (new Intent(getApplicationContext(), LandingPageActivity.class));
        startActivity(intent);
    }

    /**
     * Marks the user as logged in and finishes, so back from the landing page does not return to
     * login.
     */
    private void goToLandingPage() {
        SharedPreferenceManager.setLoggedIn(true, getApplicationContext());
        Intent intent = (new Intent(getApplicationContext(), LandingPageActivity.class));
        Log.d("LOGD", "goToLandingPage: ");
        startActivity(intent);
        finish();
    }

    /**
     * Without a connection only a toast is shown and the controls stay as they are.
     */
    private void signIn() {
        if (ConnectivityReceiver.isConnected()) {
            // The button and skip text are hidden and the progress bar shown before the intent is
            // launched. Each failure path restores them through updateUI.
            signInButton.setVisibility(View.GONE);
            mProgressBar.setVisibility(View.VISIBLE);
            // INVISIBLE rather than GONE keeps the skip text's space in the layout.
            mSkipTextview.setVisibility(View.INVISIBLE);
            Intent signInIntent = mGoogleSignInClient.getSignInIntent();
            startActivityForResult(signInIntent, RC_SIGN_IN);
        } else {
            Toast.makeText(this, getString(R.string.no_internet_connection_message), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only the sign-in request code is handled. The task wraps either the account or the
        // error, and handleSignInResult unpacks it.
        if (requestCode == RC_SIGN_IN) {
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);

            handleSignInResult(task);
        }
    }

    private void handleSignInResult(Task<GoogleSignInAccount> completedTask) {
        try {
            // getResult(ApiException.class) throws ApiException when Google sign-in failed or was
            // cancelled, which sends control to the catch block.
            mAccount = completedTask.getResult(ApiException.class);
            getFirebaseAuthToken(mAccount);

        } catch (ApiException e) {
            Log.d("loginpage", "handleSignInResult: " + e.toString());
            Crashlytics.log(Log.ERROR, "LoginPage", "");
            Crashlytics.logException(e);
            // On failure, an instance ID is fetched only for crash logging. updateUI(null) then
            // restores the sign-in controls.
            crashLoginFirebaseId();
            e.printStackTrace();

            updateUI(null);
        }
    }

    private void getFirebaseAuthToken(GoogleSignInAccount acct) {
        Log.d("LOGD", "getFirebaseAuthToken: " + acct.getDisplayName());
        // The null second argument means no access token is used; only the Google ID token becomes
        // the Firebase credential.
        AuthCredential credential = GoogleAuthProvider.getCredential(acct.getIdToken(), null);
        mFirebaseAuth.signInWithCredential(credential)
                .addOnCompleteListener(this, new OnCompleteListener<AuthResult>() {
                    @Override
                    public void onComplete(@NonNull Task<AuthResult> task) {
                        if (task.isSuccessful()) {
                            user = mFirebaseAuth.getCurrentUser();
                            // Passing true forces a token refresh, so the backend receives a
                            // freshly issued token rather than a cached one.
                            user.getIdToken(true)
                                    .addOnCompleteListener(new OnCompleteListener<GetTokenResult>() {
                                        @Override
                                        public void onComplete(@NonNull Task<GetTokenResult> task) {
                                            if (task.isSuccessful()) {
                                                // Get new ID token
                                                firebaseToken = task.getResult().getToken();
                                                getFirebaseInstanceId();
                                            } else {
                                                Log.w("LOGD", "firebaseCredential:failure", task.getException());
                                                Crashlytics.log(Log.ERROR, "LoginPage", "");
                                                Crashlytics.logException(task.getException());
                                                updateUI(null);
                                            }
                                        }
                                    });
                        } else {
                            // If sign in fails, display a message to the user.
                            Log.w("LOGD", "signInWithCredential:failure", task.getException());
                            Crashlytics.log(Log.ERROR, "LoginPage", "");
                            Crashlytics.logException(task.getException());
                            updateUI(null);
                        }
                    }
                });
    }

    /**
     * On success it stores the instance ID token and calls callSignUP. On failure it restores the
     * UI and stops the chain.
     */
    private void getFirebaseInstanceId() {
        FirebaseInstanceId.getInstance().getInstanceId()
                .addOnCompleteListener(new OnCompleteListener<InstanceIdResult>() {
                    @Override
                    public void onComplete(@NonNull Task<InstanceIdResult> task) {
                        if (!task.isSuccessful()) {
                            Log.w("LOGD", "getInstanceId failed", task.getException());
                            Crashlytics.log(Log.ERROR, "LoginPage", "");
                            Crashlytics.logException(task.getException());
                            updateUI(null);
                            return;
                        } else {
                            // Get new Instance ID token

                            String token = task.getResult().getToken();

                            Log.d("LOGD----", "firebase id token received");
                            mFirabaseInstanceIdToken = token;
                            callSignUP();
                        }

                    }
                });
        // Runs right after the listener is registered, so it does not wait for the instance ID
        // result and runs on both outcomes.
        fetchFireBase();
    }

    /**
     * Used only on the Google sign-in failure path. It logs the instance ID or the fetch error to
     * Crashlytics and leaves the UI unchanged.
     */
    private void crashLoginFirebaseId() {
        Log.d("logd", "crashLoginFirebaseId: ");
        FirebaseInstanceId.getInstance().getInstanceId()
                .addOnCompleteListener(new OnCompleteListener<InstanceIdResult>() {
                    @Override
                    public void onComplete(@NonNull Task<InstanceIdResult> task) {
                        if (!task.isSuccessful()) {
                            Log.d("LOGD", "getInstanceId failed", task.getException());
                            Crashlytics.log(Log.ERROR, "LoginPage crashed - ", "");
                            Crashlytics.logException(task.getException());
                        } else {
                            // Get new Instance ID token

                            String token = task.getResult().getToken();

                            // Also overwrites the same field that callSignUP reads, though this
                            // path never reaches callSignUP.
                            mFirabaseInstanceIdToken = token;

                            Crashlytics.log(Log.ERROR, "LoginPage crashed - ", "");
                            Crashlytics.logException(new Exception("firebase- " + token));
                        }

                    }
                });
    }

    /**
     * Preconditions: mAccount, firebaseToken and mFirabaseInstanceIdToken have been set by the
     * earlier steps of the chain. The email and instance token are stored locally before the
     * request, so they persist even if the request fails.
     */
    public void callSignUP() {
        JsonObject json = new JsonObject();
        json.addProperty("firebase_id_token", firebaseToken);
        json.addProperty("google_token", mAccount.getIdToken());
        json.addProperty("first_name", mAccount.getGivenName());
        json.addProperty("last_name", mAccount.getFamilyName());
        json.addProperty("firebase_token", mFirabaseInstanceIdToken);
        SharedPreferenceManager.setEmailId(mAccount.getEmail());
        SharedPreferenceManager.updateSharedPreferenceField(LoginActivity.this, SharedPreferenceManager.KEY_FIREBASE_TOKEN, mFirabaseInstanceIdToken);

        ApiInterface apiService =
                ApiClient.getClient().create(ApiInterface.class);
        Call<SignInResponse> call = apiService.signIn(json);
        // The call is asynchronous. Its callbacks run later, after the other steps in this method
        // have already finished.
        call.enqueue(new Callback<SignInResponse>() {
            @Override
            public void onResponse(Call<SignInResponse> call, final Response<SignInResponse> response) {
                Log.d("LOGD", "onResponse: " + response.code());
                if (response.isSuccessful()) {
                    Log.d("LOGD", "onResponse: auth token received");
                    Log.d("LOGD", "onResponse: refresh token received");
                    // Tokens are saved and analytics identity is set before any campaign handling,
                    // so later screens can use the session.
                    SharedPreferenceManager.setTokens(LoginActivity.this, response.body());

                    LogService.setUserId(response.body().getUser_id());
                    LogService.setUserProperty(mAccount.getEmail(), response.body().getFirstname(), response.body().getLastname());
                    SharedPreferenceManager.SharedPreferenceFieldBoolean(LoginActivity.this, "INIT_USER_ANALYTICS_SEGMENTS1", true);

                    // Existing users keep their server campaign with the two content flags merged
                    // in. New users get freshly drawn campaigns that are also posted to the
                    // server. Each branch also sets the welcome text and the NEW_USER flag.
                    if (!response.body().isIs_new_user()) {
                        SharedPreferenceManager.SharedPreferenceFieldBoolean(MyApplication.getInstance(), "NEW_USER", false);
                        mWelcome_TV.setText(R.string.welcome_back);
                        checkCampaignId(response);
                    } else {
                        checkAndUpdateNewHome();
                        SharedPreferenceManager.SharedPreferenceFieldBoolean(MyApplication.getInstance(), "NEW_USER", true);
                        mWelcome_TV.setText(R.string.welcome);
                        SharedPreferenceManager.setMovedNotificationFlag(MyApplication.getInstance(), false);
                    }
                    // Runs after either branch has stored the campaign name, so it logs the
                    // updated value.
                    LogService.setCampaign(SharedPreferenceManager.getCampaignName(),
                            SharedPreferenceManager.getInstallCampaign());
                    mDisplayName_TV.setText(response.body().getFirstname() + " " + response.body().getLastname());
                    // The two-argument updateUI uses the response to choose the next screen.
                    updateUI(user, response.body());


                } else {
                    Crashlytics.log(Log.ERROR, "LoginPage", "server call");
                    // The HTTP status code becomes the exception message, so non-2xx replies are
                    // visible in crash reports.
                    Crashlytics.logException(new Exception(String.valueOf(response.code())));
                    updateUI(null);
                }
            }

            @Override
            public void onFailure(Call<SignInResponse> call, Throwable t) {
                Crashlytics.log(Log.ERROR, "LoginPage", "server call");
                Crashlytics.logException(t);
                t.printStackTrace();
                updateUI(null);
            }
        });
    }


    private void fetchFireBase() {
        // Makes the most recently fetched remote config values active.
        firebaseRemoteConfig.activate();
    }

    /**
     * Existing-user path. It merges the two content flags into the server campaign id as a
     * pipe-separated list.
     */
    private void checkCampaignId(Response<SignInResponse> response) {

        SharedPreferenceManager.setIsNewHome(true, LoginActivity.this);
        SharedPreferenceManager.setAskLanguagePreferences(true);
        SharedPreferenceManager.setAskCategoryPreferences(true);
        String campaignId = "";
        // Examples: "abc" becomes "abc|content_campaign|explore_campaign". "x|explore_campaign"
        // becomes "x|explore_campaign|content_campaign". A null id becomes
        // "content_campaign|explore_campaign". Checks use contains, so a flag already present
        // anywhere as a substring is not added again.
        if (response.body() != null && response.body().getCampaign_id() != null) {
            campaignId = response.body().getCampaign_id();
            if (!campaignId.contains("content_campaign")) {
                campaignId = campaignId + "|" + "content_campaign";
            }

            if (!campaignId.contains("explore_campaign")) {
                campaignId = campaignId + "|" + "explore_campaign";
            }
        } else {
            campaignId = "content_campaign" + "|" + "explore_campaign";
        }

        SharedPreferenceManager.setCampaignName(campaignId);
    }

    /**
     * Used on the branch where isIs_new_user() is true. It always stores content_campaign and
     * explore_campaign, and phone_verified only by chance.
     */
    private void checkAndUpdateNewHome() {
        SharedPreferenceManager.setIsNewHome(true, LoginActivity.this);
        List<String> campaignList = new ArrayList<>();
        int value = new Random().nextInt(100);

        SharedPreferenceManager.setAskLanguagePreferences(true);
        SharedPreferenceManager.setAskCategoryPreferences(true);
        campaignList.add("content_campaign");
        campaignList.add("explore_campaign");
        // nextInt(100) + 1 gives 1 to 100. With campaignPhoneVerification at 30, rolls from 1 to
        // 30 add the flag, which is a 30% chance. With 100 it is added every time, and with 0
        // never.
        if (new Random().nextInt(100) + 1 <= campaignPhoneVerification) {
            campaignList.add("phone_verified");
        }
        // Example result: "content_campaign|explore_campaign|phone_verified".
        SharedPreferenceManager.setCampaignName(TextUtils.join("|", campaignList));
        // The server update reads the name just stored, so it must come after setCampaignName.
        updateInServerAboutNewHome();
    }

    /**
     * Reports the stored campaign name to the backend as campaign_id. The outcome is only logged
     * and never changes the UI or stored state.
     */
    private void updateInServerAboutNewHome() {

        JsonObject mJsonObject = new JsonObject();
        mJsonObject.addProperty("campaign_id", SharedPreferenceManager.getCampaignName());


        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        Call<JsonObject> call = apiService.updateCampaignId(mJsonObject);
        ApiHelper.enqueueWithRetry(call, new Callback<JsonObject>() {

            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                // Only status 200 is logged as success. Any other code, including other 2xx codes,
                // is logged as failed.
                if (response.code() == 200) {
                    Log.d("LOGDD", "success: ");

                } else {
                    Log.d("LOGDD", "failed:");

                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {

            }
        });
    }

    /**
     * A null user means failure: the sign-in controls come back and a toast is shown. A non-null
     * user shows the details panel and opens the landing page after 2000 ms.
     */
    private void updateUI(FirebaseUser user) {
        showNewHome = SharedPreferenceManager.isNewHome(this);
        mProgressBar.setVisibility(View.GONE);
        Log.d("LOGD", "updateUI: ");
        if (user != null) {
            signInButton.setVisibility(View.GONE);
            mSkipTextview.setVisibility(View.INVISIBLE);
            logoLayout.setVisibility(View.GONE);
            tandcLayout.setVisibility(View.GONE);
            mDetailsLayout.setVisibility(View.VISIBLE);
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    goToLandingPage();
                }
            }, 2000);


        } else {
            mSkipTextview.setVisibility(View.VISIBLE);
            logoLayout.setVisibility(View.VISIBLE);
            tandcLayout.setVisibility(View.VISIBLE);
            signInButton.setVisibility(View.VISIBLE);
            Toast.makeText(getApplicationContext(), getString(R.string.login_failed_text), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Same layout switching as the one-argument version, but the delayed step picks the next
     * screen from the sign-in response.
     */
    private void updateUI(FirebaseUser user, final SignInResponse response) {
        showNewHome = SharedPreferenceManager.isNewHome(this);
        mProgressBar.setVisibility(View.GONE);
        Log.d("LOGD", "updateUI: ");
        if (user != null) {
            signInButton.setVisibility(View.GONE);
            mSkipTextview.setVisibility(View.INVISIBLE);
            logoLayout.setVisibility(View.GONE);
            tandcLayout.setVisibility(View.GONE);
            mDetailsLayout.setVisibility(View.VISIBLE);
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {

                    // Order matters. The phone check reads the server's campaign id and the phone
                    // verified flag. The category check reads the stored campaign name, which both
                    // response branches in callSignUP set to include content_campaign before this
                    // runs.
                    if (response.getCampaign_id() != null && response.getCampaign_id().contains("phone_verified") && !response.isPhoneVerified()) {
                        gotoDataCollectionPage(response);
                    } else if (SharedPreferenceManager.getCampaignName().contains("content_campaign")) {
                        gotoCategoryPage();
                    } else {
                        goToLandingPage();
                    }

                }
            }, 2000);

        } else {
            mSkipTextview.setVisibility(View.VISIBLE);
            logoLayout.setVisibility(View.VISIBLE);
            tandcLayout.setVisibility(View.VISIBLE);
            signInButton.setVisibility(View.VISIBLE);
            Toast.makeText(getApplicationContext(), getString(R.string.login_failed_text), Toast.LENGTH_SHORT).show();
        }
    }

    private void gotoCategoryPage() {
        // Marks the user as logged in and finishes, so the login screen is not kept on the back
        // stack.
        SharedPreferenceManager.setLoggedIn(true, getApplicationContext());
        Intent intent = new Intent(LoginActivity.this, CategoryActivity.class);
        startActivity(intent);
        finish();
    }

    private void gotoDataCollectionPage(SignInResponse response) {
        SharedPreferenceManager.setLoggedIn(true, getApplicationContext());
        Intent intent = new Intent(LoginActivity.this, UserDetailsActivity.class);
        // The fromLogin extra is set to true for UserDetailsActivity.
        intent.putExtra("fromLogin", true);
        startActivity(intent);
        finish();
    }


    /**
     * Stores the SDK level for onWindowFocusChanged. On KitKat and later it applies sticky
     * immersive full-screen flags and listens for the bars coming back.
     */
    private void hideNavbar() {
        currentApiVersion = android.os.Build.VERSION.SDK_INT;
        if (currentApiVersion >= android.os.Build.VERSION_CODES.KITKAT) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
            // Re-apply the immersive flags whenever the system bars come back
            final View decorView = getWindow().getDecorView();
            decorView.setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
                @Override
                public void onSystemUiVisibilityChange(int visibility) {
                    // A cleared FULLSCREEN bit means the system bars were shown. The same flags
                    // are applied again so the bars hide once more.
                    if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
                        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
                    }
                }
            });
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        // Focus returns after dialogs or other activities, such as the Google sign-in screen, may
        // have reset the flags, so they are applied again here.
        if (currentApiVersion >= android.os.Build.VERSION_CODES.KITKAT && hasFocus) {

            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        }
    }


}
