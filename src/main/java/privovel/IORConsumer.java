/*
 * Fetches a stringified object reference as plain text from a host and port over TCP. The host and
 * port come from the constructor or the setters, and each getIOR call opens a new connection. It
 * reads the whole stream until the peer closes it and returns the text.
 */
package privovel;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.Socket;
import java.net.UnknownHostException;

public class IORConsumer
{
    private int _nPort;
    private String _strHost;

    public IORConsumer(String strHost, int nPort)
    {
_strHost=strHost;
_nPort=nPort;
    }

    public IORConsumer()
    {
    }

    public String getHost()
    {
return _strHost;
    }

    public String getIOR() throws UnknownHostException,IOException
    {

        String strIOR="";

        // Connects at once, so an unknown host or a refused connection throws before any read.
        Socket sock=new Socket(_strHost,_nPort);
        try
        {
            // Each read waits at most five seconds, then throws SocketTimeoutException.
            sock.setSoTimeout(5000);

            InputStream is=sock.getInputStream();
            InputStreamReader rdr=new InputStreamReader(is);

            char []cbuf=new char[2048];

            // Chars are decoded with the platform default charset and read until the peer closes.
            int nCount=rdr.read(cbuf);
            // A peer that closes without sending anything is reported as an IOException, not as an
            // empty reference.
            if (nCount <0)
            {
                throw new IOException("Can't read data from IOR-stream");
            }

            StringBuffer sb=new StringBuffer();
            // The buffer is only a chunk size; longer text is appended over several reads until
            // end of stream.
            while (nCount >=0)
            {
                sb.append(cbuf,0,nCount);
                nCount=rdr.read(cbuf);
            }
            strIOR=sb.toString();

            rdr.close();
        }
        finally
        {
            // Closes the socket also when a read fails or times out.
            sock.close();
        }

        return strIOR;
    }

    public int getPort()
    {
return _nPort;
    }

    public void setHost(String strHost)
    {
_strHost=strHost;
    }

    public void setPort(int nPort)
    {
_nPort=nPort;
    }

}
