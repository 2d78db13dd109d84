package privovel.util;

import com.sun.corba.se.internal.corba.EncapsInputStream;
import com.sun.corba.se.internal.orbutil.ORBUtility;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import org.omg.CORBA.CompletionStatus;
import org.omg.CORBA.DATA_CONVERSION;
import org.omg.CORBA.ORB;

/*
	Parse an IOR: string, find the position of 127.0.0.1 in the byte array, then
	overwrite the port that follows it with nPort.
 */

public class FixIOR {
    private final static String STRINGIFY_PREFIX = "IOR:";
    private static final int PREFIX_LENGTH = STRINGIFY_PREFIX.length();
    private static final int UN_SHIFT = 4;
    private static final int NIBBLES_PER_BYTE = 2;
    
    public static void dumpArray(byte[] buf, String strFileName)
        throws FileNotFoundException, IOException
    {
        FileOutputStream fs = new FileOutputStream( strFileName );
        // The finally block closes the stream even when write throws.
        try {
            fs.write( buf );
        } finally {
            fs.close();
        }
    }

    
    /*
        Returns the position of mask inside buf, or -1 if it is not found
     */
    private static int findInArrayPosition( byte[] buf, byte[] mask )
    {
        int nPos = -1;
        
        // Candidate starts run only while i < buf.length - mask.length, and the loop stops at the
        // first match. For example, a 10-byte buf and a 9-byte mask try only i = 0.
        for( int i = 0; buf.length - i - mask.length > 0 && nPos < 0; i++ )
        {
            int j;
            
            for( j = 0; j < mask.length; j++ )
                if( buf[j + i] != mask[ j ] )
                    break;

            // j reaches mask.length only when every byte matched.
            if( j == mask.length )
                nPos = i;
        }
        
        return nPos;
    }
    
    public static org.omg.CORBA.Object getFixedIORFromString( ORB factory, String ior, int nPort )
        throws Exception {
        // The four-character prefix is even, so an odd total length means the hex digits cannot
        // pair into whole bytes.
        if (( ior.length() & 1 ) == 1) {
                throw new DATA_CONVERSION( 1398079689, CompletionStatus.COMPLETED_NO );
        }
        // For example, "IOR:" plus 8 hex digits is 12 characters, which gives 4 bytes.
        byte buf[] = new byte[(ior.length() - PREFIX_LENGTH) / NIBBLES_PER_BYTE];
        int i = PREFIX_LENGTH;
        int j = 0;
        
        while (i < ior.length()) {
            // The first digit becomes the high nibble and the second the low one, so "3A" gives
            // 0x30 | 0x0A.
            buf[j] = (byte) ((ORBUtility.hexOf(ior.charAt(i)) << UN_SHIFT) & 0xF0);
            buf[j] |= (byte) (ORBUtility.hexOf(ior.charAt(i + 1)) & 0x0F);
            i += 2;
            j++;
        }
        
        /*
            Try to find 127.0.0.1 :port
        */
        String  strLocalIP = "127.0.0.1";
        byte    btLocalIPBuf[] = strLocalIP.getBytes();
        int     nPos = findInArrayPosition( buf, btLocalIPBuf );
        
        if( nPos < 0 )
        {
            throw new Exception( "String 127.0.0.1 not found in the IOR dump." );
        }            
        else
        {
            byte        bufPort[] = new byte[ 4 ];

            ORBUtility.intToBytes( nPort, bufPort, 0 );

            // The byte right after the address is skipped. Only two of the four bytes from
            // intToBytes are copied, element 3 first.
            buf[ nPos + btLocalIPBuf.length + 1 ] = bufPort[ 3 ];
            buf[ nPos + btLocalIPBuf.length + 2 ] = bufPort[ 2 ];
        }

        EncapsInputStream strm = new EncapsInputStream( factory, buf, buf.length );

        // The byte-order flag must be read before read_Object can decode the rest.
        strm.consumeEndian();
        
        return strm.read_Object();
    }
}
