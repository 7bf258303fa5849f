/*
 * Saves an item's toMap entries to a stream, one Base64 key and value per line, and rebuilds the
 * item through fromMap. The subclass supplies the streams. Both methods close the stream in
 * finally and let I/O errors propagate.
 */
package com.cyvotia.app146965.cache.store;

import android.content.Context;

import com.cyvotia.app146965.util.Base64Codec;
import com.cyvotia.app146965.util.StreamUtil;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public abstract class FilePersistable extends AbstractPersistable
{	
	protected abstract OutputStream openOutput(Context context) throws FileNotFoundException;
	protected abstract InputStream openInput(Context context) throws FileNotFoundException;
	
	/**
	 * The file format is one line per entry, holding a Base64 key, a colon and a Base64 value;
	 * Base64 has no colon, so the split gives exactly two parts, the second empty for an empty value.
	 */
	public boolean read(Context context) throws IOException
	{
		boolean result = false;
		InputStream stream = null;
		try
		{
			stream = this.openInput(context);
			// A null stream makes read return false without calling fromMap.
			if (stream != null)
			{
				String[] line;
				Map<String,String> map = new HashMap<String,String>();				
				line = StreamUtil.readStreamAsLines(stream, "UTF-8");
				for (String text : line)
				{
					// The -1 limit keeps a trailing empty part, so an empty value gives parts[1]
					// as the empty string. A line with no colon has no parts[1] and throws.
					String[] parts = text.split(":", -1);
					map.put(Base64Codec.decodeToString(parts[0]), Base64Codec.decodeToString(parts[1]));
				}
				// This also runs for an empty stream, passing an empty map.
				this.fromMap(map);
				result = true;
			}
		} finally
		{
			if(stream != null)
			{
				stream.close();
			}
		}
		return result;
	}
	
	public boolean write(Context context) throws IOException
	{
		boolean result = false;
		OutputStream stream = null;
		try
		{
			stream = this.openOutput(context);
			Map map = this.toMap();
			Set keys = map.keySet();
			String data;
			String key;
			for (Object obj : keys)
			{
				key = (String) obj;
				data = (String) map.get(key);
				// Entries with null values are not written, so after a read those keys are absent
				// from the map, not mapped to null.
				if (data != null)
				{
					stream.write(Base64Codec.encodeToBytes(key.getBytes()));
					stream.write(":".getBytes());
					stream.write(Base64Codec.encodeToBytes(data.getBytes()));
					stream.write("\n".getBytes());
				}
			}
			stream.flush();
			// true means only that every write finished. Any failure throws before this point.
			result = true;
		} finally
		{
			if(stream != null)
			{
				stream.close();
			}
		}
		return result;
	}

}
