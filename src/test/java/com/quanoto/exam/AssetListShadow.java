package com.quanoto.exam;

import android.content.res.AssetManager;

import java.io.IOException;
import java.util.LinkedHashSet;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowArscAssetManager10;
import org.robolectric.shadows.ShadowArscAssetManager14;

/**
 * Test-host correction, not app code: Robolectric 4.18.1 lists assets recursively
 * (list("course") gives "c1/chapter.txt", ...), where Android gives only the entries directly
 * under the folder ("c1"). Each listed name is cut at its first '/' and repeats are dropped.
 */
@Implements(value = AssetManager.class, minSdk = 34)
public class AssetListShadow extends ShadowArscAssetManager14 {

	@Implementation
	protected static String[] nativeList(long ptr, String path) throws IOException {
		String[] names = ShadowArscAssetManager10.nativeList(ptr, path);
		if (names == null) {
			return null;
		}
		LinkedHashSet<String> entries = new LinkedHashSet<String>();
		for (String name : names) {
			int slash = name.indexOf('/');
			entries.add(slash < 0 ? name : name.substring(0, slash));
		}
		return entries.toArray(new String[0]);
	}
}
