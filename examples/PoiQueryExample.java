/*
 * Runs one offline keyword request end to end in the order the API needs: the native data folder
 * first, then the query singleton, then a request whose answer waits on the main looper, and
 * finally the result pages and cleanup.
 */
import android.graphics.Point;

import com.ellaza.mapdal.NativeEnv;
import com.ellaza.poiquery.PoiFavoriteInfo;
import com.ellaza.poiquery.PoiQuery;
import com.ellaza.poiquery.PoiQueryInitParams;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * The app's part, run on Robolectric: start the engine on the sample map, ask for a keyword near
 * a point in Beijing, let the main looper deliver the answer and print it.
 * Run it with: mvn -q test -Dtest=PoiQueryExample
 */
@RunWith(RobolectricTestRunner.class)
public class PoiQueryExample {
	@Test
	public void run() throws Exception {
		NativeEnv.init("stubs/data");
		PoiQuery query = PoiQuery.getInstance();
		query.init(new PoiQueryInitParams());
		query.queryByKeyword("Starbucks", new Point(11640000, 3990000), new PoiQuery.EventHandler() {
			@Override
			public void onPoiQuery(int what, int arg1, Object obj) {
				System.out.println("event " + what + ", error " + arg1);
			}
		});
		// Delivers the queued answer. Until it runs, the handler above and the result counts below
		// see nothing of this request.
		ShadowLooper.idleMainLooper();
		System.out.println(query.getTotalResultNumber() + " results:");
		for (int i = 0; i < query.getResultNumber(); i++) {
			PoiFavoriteInfo info = query.getResultAsPoiFavoriteInfo(i);
			System.out.println(info.fav.name + ", " + info.fav.address + ", " + info.distance + " m");
		}
		query.cleanup();
	}
}
