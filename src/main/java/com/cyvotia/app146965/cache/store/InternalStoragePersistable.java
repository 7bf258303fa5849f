/*
 * A FilePersistable kept in the app's private files directory under prefix plus name. Its streams
 * come from Context.openFileOutput and openFileInput. getFile builds the same path under
 * getFilesDir, so that delete and exists act on that file.
 */
package com.cyvotia.app146965.cache.store;

import android.content.Context;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * InternalStoragePersistable requires a Context in order to access a store in the application's internal directory
 *
 */
public abstract class InternalStoragePersistable extends FilePersistable
{
	private String prefix;
	private String name;
	private File file;
	
	public InternalStoragePersistable(String name)
	{
		this.prefix = "";
		this.name = name;
	}	

	public InternalStoragePersistable(String name, String prefix)
	{
		this.prefix = prefix;
		this.name = name;
	}

	protected final OutputStream openOutput(Context context) throws FileNotFoundException
	{
		// MODE_PRIVATE replaces the file's contents on each open.
		return context.openFileOutput(this.prefix + this.name, Context.MODE_PRIVATE);
	}

	protected final InputStream openInput(Context context) throws FileNotFoundException
	{
		return context.openFileInput(this.prefix + this.name);
	}
	
	public boolean delete(Context context) throws IOException
	{
		File file = this.getFile(context);
		// Returns false when the file is already absent, as well as when the delete fails.
		return (file.exists()) ? file.delete() : false;
	}
	
	private File getFile(Context context)
	{
		if(this.file == null)
		{
			// The path is built once and cached. The name fields are not changed after
			// construction, so it stays valid.
			String path = context.getFilesDir().getAbsolutePath();
			this.file = new File(path + System.getProperty("file.separator") + this.prefix + this.name);
		}
		return this.file;
	}
	
	public final boolean exists(Context context)
	{
		return this.getFile(context).exists();
	}
}
