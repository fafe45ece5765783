package signinserver;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Stand-in for the sign-in (identity) service, which is not reachable from here: an HTTPS server
 * on 127.0.0.1 that keeps the users registered with it. POST /Oauth/Token answers the password
 * and refresh_token grants of the registered client (Basic auth); POST /api/identity/Register,
 * /ForgotPassword and /ForgotUserName answer {"Success":..,"Messages":[{"Id":..}]} by whether the
 * data fit the users. Failures carry the message ids and OAuth errors of res/raw/errorcodes.
 * Standalone: java -cp target/classes signinserver.SignInServer [port] [data file] [key store] [password]
 */
public class SignInServer {

    public static final int GENERAL = 100100;
    public static final int EMAIL_TAKEN = 101001;
    public static final int PASSWORD_TOO_SHORT = 101002;
    public static final int EMAIL_UNKNOWN = 101003;
    public static final int ACCOUNT_UNKNOWN = 101004;
    public static final int MEMBER_TAKEN = 101005;

    public final Map<String, String> clients = new LinkedHashMap<String, String>();
    public final List<Map<String, String>> users = new ArrayList<Map<String, String>>();
    /** refresh token -> user e-mail */
    public final Map<String, String> refreshTokens = new LinkedHashMap<String, String>();
    public final Gson gson = new Gson();
    public HttpsServer server;

    public SignInServer(String dataFile) throws IOException {
        for (String line : Files.readAllLines(Paths.get(dataFile), StandardCharsets.UTF_8)) {
            if (line.trim().isEmpty() || line.startsWith("#")) {
                continue;
            }
            String[] parts = line.split("\\|");
            Map<String, String> record = new LinkedHashMap<String, String>();
            for (int i = 1; i < parts.length; i++) {
                int eq = parts[i].indexOf('=');
                record.put(parts[i].substring(0, eq), parts[i].substring(eq + 1));
            }
            if (parts[0].equals("client")) {
                clients.put(record.get("id"), record.get("secret"));
            } else if (parts[0].equals("user")) {
                users.add(record);
            }
        }
    }

    /** Starts listening on 127.0.0.1 (port 0: a free one) with the key of the key store; returns the port. */
    public int start(int port, String keyStore, String password) throws Exception {
        KeyStore store = KeyStore.getInstance(KeyStore.getDefaultType());
        try (InputStream in = new FileInputStream(keyStore)) {
            store.load(in, password.toCharArray());
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(store, password.toCharArray());
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(keys.getKeyManagers(), null, null);
        server = HttpsServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.createContext("/", this::handle);
        server.start();
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String body = read(exchange.getRequestBody());
        Object[] answer;
        synchronized (this) {
            if (!"POST".equals(exchange.getRequestMethod())) {
                answer = new Object[] {405, error("invalid_request", "POST only")};
            } else if (path.equals("/Oauth/Token")) {
                answer = token(exchange.getRequestHeaders().getFirst("Authorization"), form(body));
            } else if (path.equals("/api/identity/Register")) {
                answer = new Object[] {200, register(gson.fromJson(body, JsonObject.class))};
            } else if (path.equals("/api/identity/ForgotPassword")) {
                answer = new Object[] {200, forgotPassword(gson.fromJson(body, JsonObject.class))};
            } else if (path.equals("/api/identity/ForgotUserName")) {
                answer = new Object[] {200, forgotUserName(gson.fromJson(body, JsonObject.class))};
            } else {
                answer = new Object[] {404, error("not_found", path)};
            }
        }
        byte[] bytes = gson.toJson(answer[1]).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders((Integer) answer[0], bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }

    public Object[] token(String authorization, Map<String, String> form) {
        if (!clientAllowed(authorization)) {
            return new Object[] {400, error("invalid_client", "The client is unknown.")};
        }
        String grant = String.valueOf(form.get("grant_type"));
        String email;
        if (grant.equals("password")) {
            Map<String, String> user = findByLogin(form.get("username"));
            if (user == null || !user.get("Password").equals(form.get("password"))) {
                return new Object[] {400, error("invalid_grant", "The user name or password is incorrect.")};
            }
            email = user.get("Email");
        } else if (grant.equals("refresh_token")) {
            email = refreshTokens.remove(String.valueOf(form.get("refresh_token")));
            if (email == null) {
                return new Object[] {400, error("invalid_grant", "The refresh token is invalid.")};
            }
        } else {
            return new Object[] {400, error("unsupported_grant_type", grant)};
        }
        String refresh = UUID.randomUUID().toString();
        refreshTokens.put(refresh, email);
        Map<String, Object> token = new LinkedHashMap<String, Object>();
        token.put("access_token", UUID.randomUUID().toString());
        token.put("token_type", "bearer");
        token.put("expires_in", 3600);
        token.put("refresh_token", refresh);
        return new Object[] {200, token};
    }

    public Map<String, Object> register(JsonObject request) {
        if (!clients.containsKey(text(request, "ClientId"))) {
            return response(false, GENERAL);
        }
        String email = text(request, "Email");
        String password = text(request, "Password");
        if (email.isEmpty() || password.isEmpty() || !password.equals(text(request, "ConfirmPassword"))) {
            return response(false, GENERAL);
        }
        if (password.length() < 8) {
            return response(false, PASSWORD_TOO_SHORT);
        }
        for (Map<String, String> user : users) {
            if (user.get("Email").equalsIgnoreCase(email)) {
                return response(false, EMAIL_TAKEN);
            }
            if (!text(request, "CustomerNumber").isEmpty() && text(request, "CustomerNumber").equals(user.get("CustomerNumber"))) {
                return response(false, MEMBER_TAKEN);
            }
        }
        Map<String, String> user = new LinkedHashMap<String, String>();
        for (String field : new String[] {"Salutation", "FirstName", "LastName", "Company", "PostCode", "CustomerNumber", "Email", "Password"}) {
            user.put(field, text(request, field));
        }
        users.add(user);
        return response(true, 0);
    }

    public Map<String, Object> forgotPassword(JsonObject request) {
        for (Map<String, String> user : users) {
            if (user.get("Email").equalsIgnoreCase(text(request, "Email"))) {
                return response(true, 0);
            }
        }
        return response(false, EMAIL_UNKNOWN);
    }

    /** The account whose e-mail and postcode match, and whose member number or name match where given. */
    public Map<String, Object> forgotUserName(JsonObject request) {
        for (Map<String, String> user : users) {
            boolean match = user.get("Email").equalsIgnoreCase(text(request, "Email"))
                    && user.get("PostCode").equals(text(request, "PostCode"))
                    && (text(request, "CustomerNumber").isEmpty() || text(request, "CustomerNumber").equals(user.get("CustomerNumber")))
                    && (text(request, "LastName").isEmpty() || text(request, "LastName").equalsIgnoreCase(user.get("LastName")));
            if (match) {
                return response(true, 0);
            }
        }
        return response(false, ACCOUNT_UNKNOWN);
    }

    public Map<String, String> findByLogin(String login) {
        for (Map<String, String> user : users) {
            if (user.get("Email").equalsIgnoreCase(String.valueOf(login)) || String.valueOf(login).equals(user.get("CustomerNumber"))) {
                return user;
            }
        }
        return null;
    }

    public boolean clientAllowed(String authorization) {
        if (authorization == null || !authorization.startsWith("Basic ")) {
            return false;
        }
        String pair = new String(Base64.getDecoder().decode(authorization.substring(6)), StandardCharsets.UTF_8);
        int colon = pair.indexOf(':');
        return colon > 0 && pair.substring(colon + 1).equals(clients.get(pair.substring(0, colon)));
    }

    public static Map<String, Object> response(boolean success, int messageId) {
        Map<String, Object> response = new LinkedHashMap<String, Object>();
        response.put("Success", success);
        List<Map<String, Object>> messages = new ArrayList<Map<String, Object>>();
        if (messageId != 0) {
            Map<String, Object> message = new LinkedHashMap<String, Object>();
            message.put("Id", messageId);
            messages.add(message);
        }
        response.put("Messages", messages);
        return response;
    }

    public static Map<String, Object> error(String error, String description) {
        Map<String, Object> answer = new LinkedHashMap<String, Object>();
        answer.put("error", error);
        answer.put("error_description", description);
        return answer;
    }

    public static String text(JsonObject object, String field) {
        return object == null || !object.has(field) || object.get(field).isJsonNull() ? "" : object.get(field).getAsString().trim();
    }

    public static Map<String, String> form(String body) throws IOException {
        Map<String, String> form = new LinkedHashMap<String, String>();
        for (String pair : body.trim().split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return form;
    }

    public static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8443;
        SignInServer stub = new SignInServer(args.length > 1 ? args[1] : "stubs/signin.txt");
        port = stub.start(port, args.length > 2 ? args[2] : "target/signin.jks", args.length > 3 ? args[3] : "changeit");
        System.out.println("Sign-in service stand-in on https://127.0.0.1:" + port);
    }
}
