/*
 * Disk-backed cache index: the constructor scans a directory and skips subdirectories and files
 * older than maxAge. Each remaining file is recorded under its integer file name in an
 * access-ordered map, and their byte sizes are summed. Files are inserted newest first.
 */
package com.evlerio.imadsdk.cache;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;

public class DiskCache<KeyType,ValueType> {
	
	private Serializer<ValueType> serializer;
	private File directory;
	
	private long maxSize; 
	/**
	 * Age limit in milliseconds; -1 disables expiry.
	 */
	private long maxAge; 
	
	/** current allocated size in bytes */
    private long size; 

    /**
     * Access-ordered, so a get moves an entry to the end.
     */
    private LinkedHashMap<Integer,FileEntry> entries;
    private class FileEntry {
        public File file;
        public long size;
        public int key;
        public long lastModified;

        public FileEntry(File file, long size,int key, long lastModified) {
            super();
            this.file = file;
            this.size = size;
            this.key = key;
            this.lastModified = lastModified;
        }
    }

	public DiskCache(Serializer serializer,long maxSize,long maxAge,File directory) {
		this.maxSize = maxSize;
		this.directory = directory;
		this.serializer = serializer;
        this.maxAge = maxAge;
		loadEntries();
	}

    private void addEntry(FileEntry entry){
    	entries.put(entry.key, entry);
        size+=entry.size;
    }
    private boolean isFresh(long time) {
        // Example: maxAge 60000 at now 1,000,000 keeps only files modified after 940,000.
        return maxAge==-1 || System.currentTimeMillis() - maxAge < time;
    }
    
    private void loadEntries() {
        File[] files;
        directory.mkdirs();
        files = directory.listFiles();
        size = 0;
        entries = new LinkedHashMap<Integer,FileEntry>(16, 0.75f, true);
        ArrayList<FileEntry> sortedEntries = new ArrayList<FileEntry>();
        for(File f : files){
            if(!f.isDirectory() && isFresh(f.lastModified())){
                long filesize = f.length();
                // A name that is not a decimal integer throws NumberFormatException out of the
                // constructor.
                int filename = Integer.valueOf(f.getName());
                sortedEntries.add(new FileEntry(f,filesize,filename,f.lastModified()));
            }
        }
        // newest files first
        Collections.sort(sortedEntries,new Comparator<FileEntry>(){
			@Override
			public int compare(FileEntry lhs, FileEntry rhs) {
				long diff = rhs.file.lastModified() - lhs.file.lastModified(); 
				return diff > 0 ? 1 : diff < 0 ? -1 : 0;
			}
        });
        
        // Inserting newest first puts the newest file at the head and the oldest at the tail until
        // accesses reorder them.
        for(FileEntry e : sortedEntries)    {
           this.addEntry(e);
        }
    }
}
