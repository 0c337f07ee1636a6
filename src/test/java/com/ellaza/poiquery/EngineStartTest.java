/*
 * Checks that the engine starts only in order, NativeEnv before PoiQuery and on the main thread,
 * and that each failed start leaves the flags unset. PoiEnv and PoiQuery are singletons, so
 * tearDown clears whatever state a test leaves behind.
 */
package com.ellaza.poiquery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.ellaza.mapdal.InitializationException;
import com.ellaza.mapdal.NativeEnv;
import com.ellaza.mapdal.WorldManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class EngineStartTest {
	@After
	public void tearDown() {
		// Without this, a started PoiQuery or changed PoiEnv values would carry into the next test
		// method.
		PoiQuery.getInstance().cleanup();
		PoiEnv.getInstance().cleanup();
	}

	@Test
	public void engineStartsAndStops() throws Exception {
		NativeEnv.init("stubs/data");
		PoiEnv.getInstance().init(new PoiEnvInitParams());
		assertEquals("http://localhost/poi", PoiEnv.getInstance().getDefaultUrl());
		assertEquals("poirules.txt", PoiEnv.getInstance().getDefaultRulesFilePath());
		// A second init replaces the first values, and new PoiQueryInitParams take rulesFilePath
		// from this latest PoiEnv value.
		PoiEnv.getInstance().init(new PoiEnvInitParams("http://127.0.0.1/q", "rules.txt"));
		assertEquals("http://127.0.0.1/q", PoiEnv.getInstance().getDefaultUrl());
		assertEquals("rules.txt", PoiEnv.getInstance().getDefaultRulesFilePath());

		PoiQueryInitParams params = new PoiQueryInitParams();
		assertEquals(1024, params.desiredMemorySize);
		assertEquals(100, params.maxResultNumber);
		assertEquals(5000, params.searchRange);
		assertEquals(PoiQuery.Mode.offline, params.mode);
		assertEquals(10, params.pageSize);
		assertEquals(200, params.maxOrthogonalDistance);
		assertEquals(50000, params.maxQueryDistance);
		assertEquals("rules.txt", params.rulesFilePath);

		// Starting PoiQuery also starts WorldManager, and cleanup stops both.
		PoiQuery.getInstance().init(params);
		assertTrue(PoiQuery.getInstance().isInited());
		assertTrue(WorldManager.getInstance().isInited());
		PoiQuery.getInstance().cleanup();
		assertFalse(PoiQuery.getInstance().isInited());
		assertFalse(WorldManager.getInstance().isInited());
	}

	@Test
	public void startFailsWithoutDataOrOffTheMainThread() throws Exception {
		// Clears the static flag so this check does not depend on what other tests set.
		ReflectionHelpers.setStaticField(NativeEnv.class, "mInited", false);
		try {
			PoiQuery.getInstance().init(new PoiQueryInitParams());
			fail("PoiQuery started before NativeEnv");
		} catch (InitializationException expected) {
		}
		try {
			// An empty temp folder has no pois.tsv, so loading throws with a message naming that
			// file, and the flag stays false.
			NativeEnv.init(Files.createTempDirectory("nomap").toString());
			fail("NativeEnv started without pois.tsv");
		} catch (IllegalStateException expected) {
			assertTrue(expected.getMessage().contains("pois.tsv"));
		}
		assertFalse(NativeEnv.isInited());

		NativeEnv.init("stubs/data");
		AtomicReference<Exception> thrown = new AtomicReference<Exception>();
		// The exception is handed back through the AtomicReference because an exception thrown on
		// another thread would not fail this test.
		Thread worker = new Thread(() -> {
			try {
				PoiQuery.getInstance().init(new PoiQueryInitParams());
			} catch (Exception e) {
				thrown.set(e);
			}
		});
		worker.start();
		worker.join();
		assertTrue(thrown.get() instanceof IllegalStateException);
		assertFalse(PoiQuery.getInstance().isInited());
	}
}
