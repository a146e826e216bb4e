/*
 * Stand-in for Twitter's servers, for twitter4j to talk to on loopback: OAuth request token,
 * authorisation page (redirects to the callback with a fresh verifier), access token, and
 * statuses/update, which accepts a status only with an access token issued here and keeps it.
 */
package twitterserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

public class TwitterServer {

    private static final Pattern OAUTH_PARAM = Pattern.compile("(\\w+)=\"([^\"]*)\"");

    /** The statuses posted with a valid access token, oldest first. */
    public final List<String> statuses = Collections.synchronizedList(new ArrayList<String>());

    private final HttpServer mServer;
    private final Map<String, String> mCallbacks = new ConcurrentHashMap<String, String>();
    private final Map<String, String> mVerifiers = new ConcurrentHashMap<String, String>();
    private final Map<String, String> mAccessTokens = new ConcurrentHashMap<String, String>();

    /** Starts the server on 127.0.0.1 at the given port (0 for any free one). */
    public TwitterServer(int port) throws IOException {
        mServer = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        mServer.createContext("/oauth/request_token", new Handler() {
            String answer(HttpExchange ex, Map<String, String> params) {
                String token = newSecret();
                mCallbacks.put(token, params.get("oauth_callback"));
                return "oauth_token=" + token + "&oauth_token_secret=" + newSecret() + "&oauth_callback_confirmed=true";
            }
        });
        // Redirects at once with a fresh verifier, whereas Twitter first shows a sign-in and
        // consent page.
        mServer.createContext("/oauth/authorize", new Handler() {
            String answer(HttpExchange ex, Map<String, String> params) throws IOException {
                String token = params.get("oauth_token");
                String callback = token == null ? null : mCallbacks.get(token);
                if (callback == null) {
                    return null;
                }
                String verifier = newSecret();
                mVerifiers.put(token, verifier);
                ex.getResponseHeaders().set("Location", callback + "?oauth_token=" + token + "&oauth_verifier=" + verifier);
                ex.sendResponseHeaders(302, -1);
                return "";
            }
        });
        mServer.createContext("/oauth/access_token", new Handler() {
            String answer(HttpExchange ex, Map<String, String> params) {
                String token = params.get("oauth_token");
                String verifier = params.get("oauth_verifier");
                // Only the token and verifier are compared here; the consumer key, the
                // request-token secret and the OAuth signature are never checked, whereas Twitter
                // rejects requests whose signature does not verify.
                if (token == null || verifier == null || !verifier.equals(mVerifiers.remove(token))) {
                    return null;
                }
                mCallbacks.remove(token);
                String accessToken = "1-" + newSecret(); // user id, dash, key: the form twitter4j reads
                String secret = newSecret();
                mAccessTokens.put(accessToken, secret);
                return "oauth_token=" + accessToken + "&oauth_token_secret=" + secret + "&user_id=1&screen_name=pogoapp";
            }
        });
        mServer.createContext("/1/statuses/update.json", new Handler() {
            String answer(HttpExchange ex, Map<String, String> params) {
                String token = params.get("oauth_token");
                String status = params.get("status");
                // Any status that is not null is kept, whatever its length, whereas Twitter
                // rejects over-long statuses; the signature goes unchecked here as well.
                if (token == null || !mAccessTokens.containsKey(token) || status == null) {
                    return null;
                }
                statuses.add(status);
                String createdAt = "\"Wed Dec 16 10:00:00 +0000 2026\"";
                // The id is the number of statuses kept so far and created_at is fixed, whereas
                // Twitter gives each tweet a unique id and the time it was posted.
                return "{\"id\":" + statuses.size() + ",\"text\":" + JSONObject.quote(status)
                        + ",\"created_at\":" + createdAt + ",\"user\":{\"id\":1,\"screen_name\":\"pogoapp\",\"name\":\"pogoapp\",\"created_at\":"
                        + createdAt + "}}";
            }
        });
        mServer.start();
    }

    public int getPort() {
        return mServer.getAddress().getPort();
    }

    /**
     * Points twitter4j at this server through its own system properties, and its fixed https
     * picture-service addresses at this server as a proxy, which tunnels nothing.
     */
    public void pointTwitter4jHere() {
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", String.valueOf(getPort()));
        String base = "http://127.0.0.1:" + getPort() + "/";
        System.setProperty("twitter4j.oauth.requestTokenURL", base + "oauth/request_token");
        System.setProperty("twitter4j.oauth.authorizationURL", base + "oauth/authorize");
        System.setProperty("twitter4j.oauth.accessTokenURL", base + "oauth/access_token");
        System.setProperty("twitter4j.restBaseURL", base + "1/");
    }

    public void stop() {
        mServer.stop(0);
    }

    private static String newSecret() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    /** Gathers the query, form body and OAuth header parameters; a null answer is a 401. */
    private abstract static class Handler implements HttpHandler {

        abstract String answer(HttpExchange ex, Map<String, String> params) throws IOException;

        public void handle(HttpExchange ex) throws IOException {
            Map<String, String> params = new HashMap<String, String>();
            parseForm(ex.getRequestURI().getRawQuery(), params);
            parseForm(readBody(ex.getRequestBody()), params);
            String authorization = ex.getRequestHeaders().getFirst("Authorization");
            if (authorization != null) {
                Matcher m = OAUTH_PARAM.matcher(authorization);
                while (m.find()) {
                    params.put(m.group(1), URLDecoder.decode(m.group(2), "UTF-8"));
                }
            }
            String body = answer(ex, params);
            if (body != null && body.isEmpty()) {
                ex.close();
                return;
            }
            int code = body == null ? 401 : 200;
            byte[] bytes = (body == null ? "{\"error\":\"Could not authenticate you.\"}" : body).getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(code, bytes.length);
            OutputStream out = ex.getResponseBody();
            out.write(bytes);
            out.close();
        }

        private static String readBody(InputStream in) throws IOException {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                body.write(buffer, 0, n);
            }
            return body.toString("UTF-8");
        }

        private static void parseForm(String form, Map<String, String> params) throws IOException {
            if (form == null || form.isEmpty()) {
                return;
            }
            for (String pair : form.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    params.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
        }
    }
}
