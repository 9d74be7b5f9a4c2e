/*
 * Shows a moments page for one user, choosing the fragment from the intent's source type or a
 * tabbed lobby fragment when lobby is 1. On first creation it reads the extras, builds the
 * content, registers a local close receiver and broadcasts its own close key so older instances
 * with the same key finish. On save it stores the extras and the current fragment's JSON, and on
 * restore it rebuilds the content from that bundle.
 */
package com.tencent.gamehelper.ui.moment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.tencent.gamehelper.BaseActivity;
import com.tencent.gamehelper.R;
import com.tencent.gamehelper.global.AppContext;
import com.tencent.gamehelper.ui.main.BaseContentFragment;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

public class MomentMainActivity extends BaseActivity
{
	private long friendUserId;
	private int sourceType;
	private int scene;
	private String closeKey;
	/**
	 * One bundle is reused across saves and is replaced by the restored bundle in
	 * onRestoreInstanceState.
	 */
	private Bundle state = new Bundle();
	private int lobby;
	private String params;
	/**
	 * Weak reference set only by createFragment, so it stays null in lobby mode and no params are
	 * saved then.
	 */
	private WeakReference<MomentBaseFragment> fragmentRef;

	public static void start(Context context, long friendUserId, int sourceType, int scene)
	{
		Intent intent = new Intent(context, MomentMainActivity.class);
		intent.putExtra("friendUserId", friendUserId);
		intent.putExtra("sourceType", sourceType);
		intent.putExtra("scene", scene);
		intent.putExtra("lobby", 0);
		context.startActivity(intent);
	}

	/**
	 * Differs from start only in putting lobby 1 instead of 0.
	 */
	public static void startLobby(Context context, long friendUserId, int sourceType, int scene)
	{
		Intent intent = new Intent(context, MomentMainActivity.class);
		intent.putExtra("friendUserId", friendUserId);
		intent.putExtra("sourceType", sourceType);
		intent.putExtra("scene", scene);
		intent.putExtra("lobby", 1);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Only a fresh creation reads extras and sends the close broadcast; a restored activity is
		// rebuilt in onRestoreInstanceState instead.
		if(savedInstanceState == null) {
			Intent intent = getIntent();
			friendUserId = intent.getLongExtra("friendUserId", 0);
			scene = intent.getIntExtra("scene", 0);
			sourceType = intent.getIntExtra("sourceType", 0);

			lobby = intent.getIntExtra("lobby", 0);

			setupContent();

			// For example, friendUserId 123 with lobby 1 gives "123_1", so lobby and non-lobby
			// pages of the same user do not close each other.
			closeKey = friendUserId + "_" + lobby;
			IntentFilter intentFilter = new IntentFilter("com.tencent.gamehelper.ui.moment.MomentMainActivity");
			LocalBroadcastManager.getInstance(AppContext.getInstance().getContext()).registerReceiver(closeReceiver, intentFilter);
			Intent closeIntent = new Intent();
			closeIntent.setAction("com.tencent.gamehelper.ui.moment.MomentMainActivity");
			closeIntent.putExtra("KEY_CLOSEKEY", closeKey);
			// The sender's hash code lets this activity's own receiver ignore the broadcast it
			// just sent.
			closeIntent.putExtra("KEY_HASHCODE", hashCode());
			LocalBroadcastManager.getInstance(AppContext.getInstance().getContext()).sendBroadcast(closeIntent);
		}
	}

	public void setupContent()
	{
		setContentView(R.layout.activity_moment_main);

		if(getSupportActionBar() != null) {
			getSupportActionBar().hide();
		}

		ContextWrapper contextWrapper = new ContextWrapper();
		contextWrapper.init(friendUserId, scene, sourceType);
		BaseContentFragment fragment;
		// Lobby mode ignores both the context wrapper and any restored params.
		if(lobby == 1) {
			fragment = new MomentMainFragment();
		} else {
			fragment = createFragment(contextWrapper, params);
		}
		// Replaces a fragment that a restore brought back. Allows the commit even after state has
		// been saved; in that case the transaction may be lost.
		getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, fragment).commitAllowingStateLoss();
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
		// Any exception from unregistering is only printed, so destruction always completes.
		try {
			LocalBroadcastManager.getInstance(AppContext.getInstance().getContext()).unregisterReceiver(closeReceiver);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private BaseContentFragment createFragment(ContextWrapper contextWrapper, String params)
	{
		MomentBaseFragment fragment;

		// Switches on the wrapper's sourceType field; only types 5, 1 and 2 get the wrapper and
		// params, and any other value gets a bare MomentBaseFragment.
		switch(contextWrapper.sourceType) {
			case 5:{
				fragment = new FriendMomentFragment();
				fragment.setContextWithParam(contextWrapper, params);
			}
			break;
			case 1:{
				fragment = new MineMomentFragment();
				fragment.setContextWithParam(contextWrapper, params);
			}
			break;
			case 2:{
				fragment = new ContactMomentFragment();
				fragment.setContextWithParam(contextWrapper, params);
			}
			break;
			default:{
				fragment = new MomentBaseFragment();
			}
		}
		fragmentRef = new WeakReference<>(fragment);
		return fragment;
	}

	// Closes this page when another instance with the same close key is opened
	private BroadcastReceiver closeReceiver = new BroadcastReceiver()
	{
		@Override
		public void onReceive(Context context, Intent intent)
		{
			String key = intent.getStringExtra("KEY_CLOSEKEY");
			int hash = intent.getIntExtra("KEY_HASHCODE", 0);
			// Finishes only when the broadcast came from another instance and carries the same
			// close key.
			if(MomentMainActivity.this.hashCode() != hash) {
				if(!TextUtils.equals(key, closeKey)) {
					return;
				} else {
					finish();
				}
			}
		}
	};

	@Override
	protected void onSaveInstanceState(Bundle outState)
	{
		super.onSaveInstanceState(outState);
		state.putLong("friendUserId", friendUserId);
		state.putInt("scene", scene);
		state.putInt("sourceType", sourceType);
		state.putInt("lobby", lobby);

		if(fragmentRef != null && fragmentRef.get() != null) {
			JSONObject params = fragmentRef.get().getMomentJson();
			if(params != null) {
				state.putString("params", params.toString());
			}
		}
		outState.putBundle("MomentMainActivity", state);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState)
	{
		super.onRestoreInstanceState(savedInstanceState);
		// If the saved bundle lacks this activity's entry, the fields keep their defaults and no
		// content is rebuilt.
		if(savedInstanceState != null) {
			state = savedInstanceState.getBundle("MomentMainActivity");
			if(state != null) {
				friendUserId = state.getLong("friendUserId");
				scene = state.getInt("scene");
				sourceType = state.getInt("sourceType");
				lobby = state.getInt("lobby");
				params = state.getString("params");

				setupContent();
			}
		}
	}
}
