/*
 * Tests TtsManager.speak with Robolectric's ShadowMediaPlayer. setUp installs a media info
 * provider that fetches each data source url from the StubSupport server and keeps the body. It
 * accepts the body only when it starts with "RIFF": accepted urls are recorded, and a refusal
 * makes the provider return null. A create listener collects every player's shadow. The tests read
 * the tex and tok query parameters of accepted urls, compare them with the token PreferenceStore
 * keeps under "access_token", and check that one token serves both speeches and that a refused
 * token is replaced before the next.
 */
package com.solvevan.driver.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.net.Uri;

import com.solvevan.driver.StubSupport;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class TtsManagerTest {

	/** Speech urls given to the player, and what each one answered. */
	private final List<String> urls = new CopyOnWriteArrayList<String>();
	private final List<byte[]> bodies = new CopyOnWriteArrayList<byte[]>();
	private final List<ShadowMediaPlayer> players = new CopyOnWriteArrayList<ShadowMediaPlayer>();

	@Before
	public void setUp() {
		StubSupport.server();
		// The device's player reads its data source; here the test reads it for it.
		ShadowMediaPlayer.setMediaInfoProvider(source -> {
			try {
				// ShadowMediaPlayer hands over a DataSource whose url sits in a private field,
				// read here by reflection.
				Field field = DataSource.class.getDeclaredField("dataSource");
				field.setAccessible(true);
				String url = (String) field.get(source);
				try (InputStream in = new URL(url).openStream()) {
					bodies.add(in.readAllBytes());
				}
				// RIFF opens a WAV file; any other start counts as a refusal. A body under 4 bytes
				// throws here and fails the test as an AssertionError.
				if (!"RIFF".equals(new String(bodies.get(bodies.size() - 1), 0, 4, StandardCharsets.US_ASCII))) {
					return null; // refused: no audio to play
				}
				urls.add(url);
				// 1000 ms of audio, prepared with no delay.
				return new ShadowMediaPlayer.MediaInfo(1000, 0);
			} catch (Exception e) {
				throw new AssertionError(e);
			}
		});
		// A seek completes on the main looper, where it reads the player's media info; a player
		// whose last source was refused has none, so seeks are not completed here.
		ShadowMediaPlayer.setCreateListener((player, shadow) -> {
			shadow.setSeekDelay(-1);
			players.add(shadow);
		});
	}

	@Test
	public void speechFetchesTokenOnceAndPlaysTheServersAudio() {
		TtsManager.getInstance().speak("您有新的订单");
		// STARTED on the first player means the first accepted body was prepared and played.
		StubSupport.await(() -> !players.isEmpty() && players.get(0).getState() == ShadowMediaPlayer.State.STARTED);
		String token = new PreferenceStore(RuntimeEnvironment.getApplication()).getString("access_token");
		assertEquals(1, urls.size());
		Uri first = Uri.parse(urls.get(0));
		assertEquals("您有新的订单", first.getQueryParameter("tex"));
		assertEquals(token, first.getQueryParameter("tok"));
		assertEquals("RIFF", new String(bodies.get(0), 0, 4, StandardCharsets.US_ASCII));
		// A canonical WAV header is 44 bytes, so a longer body carries audio samples.
		assertTrue(bodies.get(0).length > 44);

		TtsManager.getInstance().speak("乘客已上车");
		StubSupport.await(() -> urls.size() == 2);
		// The second speech reuses the stored token.
		assertEquals(token, Uri.parse(urls.get(1)).getQueryParameter("tok"));
		assertEquals("RIFF", new String(bodies.get(1), 0, 4, StandardCharsets.US_ASCII));
	}

	@Test
	public void aRefusedTokenIsReplacedForTheNextSpeech() {
		PreferenceStore store = new PreferenceStore(RuntimeEnvironment.getApplication());
		// Stores a token the server refuses, so the first speech's body is not RIFF and no url is
		// accepted.
		store.putString("access_token", "expired");
		TtsManager.getInstance().speak("您有新的订单");
		// Waits for that one refused fetch and for the stored token to be emptied.
		StubSupport.await(() -> bodies.size() == 1 && store.getString("access_token").isEmpty());
		TtsManager.getInstance().speak("乘客已上车");
		// Only the second speech's url is accepted, and its tok is the token stored after the
		// refusal.
		StubSupport.await(() -> urls.size() == 1);
		assertEquals(store.getString("access_token"), Uri.parse(urls.get(0)).getQueryParameter("tok"));
	}
}
