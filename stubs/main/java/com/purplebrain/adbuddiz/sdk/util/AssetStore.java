// Stand-in for the AdBuddiz SDK (com.purplebrain.adbuddiz.sdk.util): the downloaded assets, as files
// under the app's files folder: adbuddiz/<ad id>/<asset name>. A file is written whole or not at all.
package com.purplebrain.adbuddiz.sdk.util;

import android.content.Context;

import com.purplebrain.adbuddiz.sdk.model.Ad;
import com.purplebrain.adbuddiz.sdk.model.Asset;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class AssetStore {

	private AssetStore() {
	}

	public static File getFile(Context context, Ad ad, Asset asset) {
		return new File(context.getFilesDir(), "adbuddiz/" + ad.id + "/" + asset.name);
	}

	public static void save(Context context, InputStream in, Ad ad, Asset asset) throws IOException {
		File file = getFile(context, ad, asset);
		file.getParentFile().mkdirs();
		File part = new File(file.getPath() + ".part");
		OutputStream out = new FileOutputStream(part);
		try {
			byte[] buf = new byte[8192];
			int n;
			while ((n = in.read(buf)) != -1) {
				out.write(buf, 0, n);
			}
		} finally {
			out.close();
		}
		part.renameTo(file);
	}
}
