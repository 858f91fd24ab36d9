package cn.pritanor.android.youtube;

import java.io.InputStream;
import java.io.OutputStream;

public class Utils {
	
	/**
	 * Copies in 1024-byte chunks until read returns -1. Exceptions are rethrown unchecked, so a failed copy
	 * does not end silently part way. Neither stream is closed here.
	 */
	public static void CopyStream(InputStream is, OutputStream os) {
        final int buffer_size=1024;
        try
        {
            byte[] bytes=new byte[buffer_size];
            for(;;) {
              int count=is.read(bytes, 0, buffer_size);
              if(count==-1) break;
              os.write(bytes, 0, count);
            }
        }
        catch(Exception ex){
            throw new RuntimeException(ex);
        }
    }

}
