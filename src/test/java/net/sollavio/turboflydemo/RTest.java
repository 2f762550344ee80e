package net.sollavio.turboflydemo;

import static org.junit.Assert.assertEquals;

import android.content.res.Resources;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The committed R.java and the strings that aapt packs agree: every id names its own string. */
@RunWith(RobolectricTestRunner.class)
public class RTest {
	@Test
	public void stringIdsResolveToTheirNames() throws Exception {
		Resources res = RuntimeEnvironment.getApplication().getResources();
		for (Field f : R.string.class.getFields()) {
			// The ids are static fields, so getInt takes null.
			int id = f.getInt(null);
			assertEquals(f.getName(), res.getResourceEntryName(id));
			// getString throws if the id has no value, so a matching name alone is not enough.
			res.getString(id);
		}
	}
}
