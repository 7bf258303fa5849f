/*
 * Gives a persistable item a single file in the storage service's cache directory, named by the
 * subclass. The file handle is computed once, and its streams feed FilePersistable's read and
 * write. The safe read and write wrappers report any exception and return false instead of
 * throwing.
 */
package com.cyvotia.app146965.cache.store;

import android.content.Context;

import com.cyvotia.app146965.ServiceRegistry;
import com.cyvotia.app146965.cache.Cacheable;
import com.cyvotia.app146965.error.ErrorReporter;
import com.cyvotia.app146965.modules.LogModule;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * AndroidCachePersistable stores its data in a file named by {@link #getFileName()}
 * inside the storage service's cache directory.
 *
 */
public abstract class AndroidCachePersistable extends FilePersistable implements Cacheable
{	
	private File file;
	
    public abstract String getFileName();
    
	public final File getFile(Context context)
	{
		// The path is fixed on the first call. A later change to what getFileName returns does not
		// move the file.
		if (null == this.file)
		{			
			String path = ServiceRegistry.getInstance().getStorage().getCacheDirectory().getCacheDir(context).getAbsolutePath();
			File directory  = new File(path);			
			this.file = new File(directory.getAbsolutePath() + System.getProperty("file.separator") + this.getFileName());
		}		
		return this.file;
	}

	public final long getFileSize(Context context)
	{
		long result = 0;
		File file = this.getFile(context);
		if ((file != null) && file.exists())
		{
			result = file.length();
		}
		return result;
	}

	/**
	 * Returns true when deletion is not requested or the file does not exist. Otherwise it returns
	 * the result of File.delete.
	 */
	public boolean removeFile(Context context, boolean shouldDeleteFile)
	{
		boolean result = true;
		if(shouldDeleteFile)
		{
			File file = this.getFile(context);
			if ((file != null) && file.exists())
			{
				LogModule.getLogger().debug("Deleting file " + file.getAbsolutePath() + " in onRemove()");
				result = file.delete();
			}
		}
		return result;
	}
	
	public final boolean writeSafely(Context context)
	{
		boolean result = false;
		try
		{
			// A write that throws, including an I/O failure, is reported and turns into false. The
			// caller never sees the exception.
			result = this.write(context);
		}
		catch(Exception e)
		{
			ErrorReporter.report(e);
		}
		return result;
	}
	
	public final boolean readSafely(Context context)
	{
		boolean result = false;
		try
		{
			result = this.read(context);
		}
		catch(Exception e)
		{
			ErrorReporter.report(e);
		}
		return result;
	}
	
	protected final OutputStream openOutput(Context context) throws FileNotFoundException
	{
		// FileOutputStream replaces any existing content, so each write rewrites the whole file.
		return new FileOutputStream(this.getFile(context));
	}

	protected final InputStream openInput(Context context) throws FileNotFoundException
	{
		return new FileInputStream(this.getFile(context));
	}
}
