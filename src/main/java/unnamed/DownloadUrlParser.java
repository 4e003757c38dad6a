/*
 * Parses a download link with a fixed prefix into two integers, ip and port. The query is split on
 * ampersands, and each part is URL-decoded as UTF-8 and stored by name. The constructor then reads
 * parameters i and t as base-36 numbers.
 */
package unnamed;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;
import java.util.StringTokenizer;

/**
 * 下载地址解析器
 */
public final class DownloadUrlParser
{
    public final int ip;
    
    public final int port;
    
    public DownloadUrlParser(String url)
    {
        String pattern = "http://tv-remote.example/download?";
        // Any other prefix, including a different scheme or host, throws a RuntimeException, so
        // callers must expect the constructor to fail.
        if (!url.startsWith(pattern))
        {
            throw new RuntimeException("not match");
        }
        
        String query = url.substring(pattern.length());
        Map<String, String> params = new HashMap<String, String>();
        parseQuery(query, params);
        
        // Character.MAX_RADIX is 36, so digits run 0-9 then a-z; for example, i=zz gives 35*36+35
        // = 1295. A missing i or t passes null, and parseInt then throws NumberFormatException, as
        // it also does for a value beyond the int range.
        this.ip = Integer.parseInt(params.get("i"), Character.MAX_RADIX);
        this.port = Integer.parseInt(params.get("t"), Character.MAX_RADIX);
    }
    
    /**
     * 解析查询字符串参数，结果注入result
     * @param query 查询字符串
     * @param result 保存结果的Map对象
     */
    private static void parseQuery(String query, Map<String, String> result)
    {
        if (query == null)
        {
            return;
        }
        
        StringTokenizer ampTokenizer = new StringTokenizer(query, "&");
        
        while (ampTokenizer.hasMoreTokens())
        {
            String token = ampTokenizer.nextToken();
            int eqIdx = token.indexOf('=');
            // A part without an equals sign is stored as a name with an empty value. A repeated
            // name keeps its last value, because put overwrites. Names are trimmed, but values are
            // not.
            if (eqIdx >= 0)
            {
                String name = urlDecode(token.substring(0, eqIdx)).trim();
                String value = urlDecode(token.substring(eqIdx + 1));
                result.put(name, value);
            }
            else
            {
                result.put(urlDecode(token).trim(), "");
            }
        }
    }
    
    /**
     * 对url进行解码
     * @param str 编码后的字符串
     * @return Decoder的结果
     */
    private static String urlDecode(String str)
    {
        String decoded = null;
        try
        {
            // A malformed percent escape makes decode throw IllegalArgumentException, which is not
            // caught here and leaves the constructor. UTF-8 is a charset every Java platform
            // supports, so the catch below is not expected to run.
            decoded = URLDecoder.decode(str, "UTF-8");
        }
        catch (UnsupportedEncodingException ignored)
        {
        }
        
        return decoded;
    }
}
