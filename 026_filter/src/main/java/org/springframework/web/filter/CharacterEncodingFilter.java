/*
 * A once-per-request servlet filter that marks configured URIs for automatic read/write splitting
 * when the pool has splitting enabled. On paths that are not .js, .html or .css files, it sets
 * request and response character encodings. It then resets the master/slave DML state and passes
 * the request down the chain.
 */
package org.springframework.web.filter;

import com.dangdang.ddframe.rdb.sharding.jdbc.core.datasource.MasterSlaveDataSource;
import com.dangdang.weaver.threadlocal.DmlSqlTableNamesStore;

import java.io.IOException;
import java.util.regex.Pattern;

import javax.servlet.FilterChain;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang3.StringUtils;

import weaver.conn.ConnectionPool;
import weaver.conn.RW_SplittingHandler;

public class CharacterEncodingFilter extends OncePerRequestFilter {
    private String encoding;
    private boolean forceEncoding;

    public CharacterEncodingFilter() {
    }

    public void setEncoding(String encoding) {
        this.encoding = encoding;
    }

    public void setForceEncoding(boolean forceEncoding) {
        this.forceEncoding = forceEncoding;
    }

    /**
     * Matches paths ending in .js, .html or .css; /app.js matches, but /app.jsp does not, because
     * $ anchors the end.
     */
    private static final Pattern suffix_pattern = Pattern.compile("\\.(js|html|css)$");

    protected void doFilterInternal(HttpServletRequest request, HttpServletResponse response, FilterChain filterChain) throws ServletException, IOException {
        
        String uri = request.getRequestURI();
        // The URI must equal an entry in the configured set; prefixes do not match.
        if(ConnectionPool.getInstance().HasRWSeparation() && RW_SplittingHandler.getInstance().getWeaver_urls4rw_splitting().contains(uri)){
            DmlSqlTableNamesStore.useAutoSplitting4Sql.set(true);
        }
        
        // The query string is cut off first, so /page.css?v=2 is tested as /page.css and skipped.
        if (!suffix_pattern.matcher(uri.split("\\?")[0]).find()) {
            // Without forceEncoding, a charset the client already declared is kept.
            if(this.forceEncoding || request.getCharacterEncoding() == null ) {
                request.setCharacterEncoding(this.encoding);
            }
            String contentType = response.getContentType();
            if(StringUtils.isEmpty(contentType)){
                // No MIME type yet: set the charset alone, which the content type set later keeps.
                response.setCharacterEncoding("utf-8");
            }else if(!contentType.contains("charset=")){
                // text/html becomes text/html;charset=utf-8, while a type that already names a
                // charset is left unchanged.
                response.setContentType(contentType + ";charset=utf-8");
            }
        }
        
        /** reset read/write splitting state for this request */
        MasterSlaveDataSource.resetDMLFlag();
        MasterSlaveDataSource.resetDmlSql_tableNames_withoutTriggers();     
        
        filterChain.doFilter(request, response);
    }
}
