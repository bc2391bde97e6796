/*
 * Stand-in for the app's API server. The real backend can't be had, so this small server answers
 * the app's API (see the contract the app's response classes follow) from state held in memory,
 * seeded from stubs/seed.json (or the file named by the system property "stubserver.seed").
 *
 * Every answer is computed from that state: passwords, PINs, session tokens, the verification
 * codes it generates, balances, fees and exchange rates are all checked for real. Codes it would
 * send by email or SMS are kept in an outbox that GET /api/outbox lists.
 *
 * Plain JDK HttpServer plus Gson; every request is handled while holding the instance's lock.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.math.BigDecimal;
import java.math.MathContext;
import java.math.RoundingMode;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.time.format.ResolverStyle;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Function;
import java.util.regex.Pattern;

public final class ApiServer {

    private static final Map<Integer, ApiServer> RUNNING = new HashMap<>();
    private static final Gson GSON = new GsonBuilder().serializeNulls().create();
    private static final SecureRandom RANDOM = new SecureRandom();
    private static final Pattern EMAIL = Pattern.compile("^[^@\\s]+@[^@\\s]+\\.[^@\\s]+$");
    private static final DateTimeFormatter DOB =
            DateTimeFormatter.ofPattern("dd/MM/uuuu").withResolverStyle(ResolverStyle.STRICT);
    private static final BigDecimal HUNDRED = BigDecimal.valueOf(100);

    // ----- Seed and state (field names are the seed file's keys) -----

    static final class Seed {
        String supportEmail;
        Policy passwordPolicy;
        List<Currency> currencies;
        List<Method> paymentMethods;
        List<User> users;
        RegistrationTwoFactor registrationTwoFactor;
    }

    /** What new registrations get: two-factor off while type is null. */
    static final class RegistrationTwoFactor {
        String type; // as User.twoFactor
        boolean canResendCode;
    }

    static final class Policy {
        int minLength;
        boolean uppercaseRequired, lowercaseRequired, digitRequired, specialCharRequired;
    }

    static final class Currency {
        String code;
        BigDecimal fee;   // load fee, in this currency
        BigDecimal value; // value of one unit in GBP
    }

    static final class Method {
        String id, name, type;
        BigDecimal percent;
        String accountNumber, sortCode, bankName, paymentMessage, customMessage;
    }

    static final class User {
        String email, password, pin, firstName, lastName, dateOfBirth, mobile, type;
        String twoFactor; // null/"" = off, else "SMS", "email" or "GoogleAuthenticator"
        boolean verified, canResendCode, walletTransfer;
        boolean pending;  // registered but not yet confirmed
        List<String> features;
        LinkedHashMap<String, BigDecimal> wallets;
    }

    static final class Session {
        final String email;
        boolean verified; // false until the two-factor code is entered

        Session(String email, boolean verified) {
            this.email = email;
            this.verified = verified;
        }
    }

    static final class Load {
        String ref, email, currency, methodId;
        BigDecimal amount, charges;
        boolean paid;
    }

    static final class Message {
        final String to, channel, subject, code;

        Message(String to, String channel, String subject, String code) {
            this.to = to;
            this.channel = channel;
            this.subject = subject;
            this.code = code;
        }
    }

    /** A refused request: answered with status "error", the message and, if any, data.errors.messages. */
    static final class Refusal extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final List<String> errors;

        Refusal(String message, List<String> errors) {
            super(message);
            this.errors = errors;
        }
    }

    private final HttpServer server;
    private final ExecutorService pool;
    private final String seedText;
    private final Map<String, Function<Map<String, String>, Map<String, Object>>> posts = new HashMap<>();

    private Seed seed;
    private Map<String, User> users;          // by lower-case email
    private Map<String, Session> sessions;    // by token
    private Map<String, String> codes;        // "email|purpose" -> latest code
    private Map<String, Load> loads;          // by wallet reference
    private List<Message> outbox;
    private int nextRef;

    // ----- Life cycle -----

    private ApiServer(int port) throws IOException {
        String seedFile = System.getProperty("stubserver.seed", "stubs/seed.json");
        seedText = new String(Files.readAllBytes(Paths.get(seedFile)), StandardCharsets.UTF_8);
        reset();
        posts.put("login", this::login);
        posts.put("login/pin", this::loginPin);
        posts.put("logout", this::logout);
        posts.put("twofactor/verify", this::twoFactorVerify);
        posts.put("twofactor/resend", this::twoFactorResend);
        posts.put("register", this::register);
        posts.put("register/confirm", this::registerConfirm);
        posts.put("register/resend", this::registerResend);
        posts.put("password/forgot", this::passwordForgot);
        posts.put("password/policy", this::passwordPolicy);
        posts.put("password/reset", this::passwordReset);
        posts.put("password/change", this::passwordChange);
        posts.put("pin/change", this::pinChange);
        posts.put("wallets", this::wallets);
        posts.put("payment-methods", this::paymentMethods);
        posts.put("wallet/charges", this::walletCharges);
        posts.put("wallet/load", this::walletLoad);
        posts.put("wallet/payment-details", this::paymentDetails);
        posts.put("wallet/move/quote", f -> move(f, false));
        posts.put("wallet/move", f -> move(f, true));
        server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        pool = Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "stub-api-server");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(pool);
        server.createContext("/", this::handle);
        server.start();
    }

    /** Starts the server on localhost:port, or returns the one this JVM already runs there. */
    public static synchronized ApiServer start(int port) {
        ApiServer running = RUNNING.get(port);
        if (running != null) return running;
        try {
            ApiServer started = new ApiServer(port);
            RUNNING.put(port, started);
            return started;
        } catch (IOException e) {
            throw new UncheckedIOException("Cannot start the stand-in API server on port " + port, e);
        }
    }

    /** Puts every user, session, code, wallet, pending load and the outbox back to the seed. */
    public synchronized void reset() {
        seed = GSON.fromJson(seedText, Seed.class);
        users = new LinkedHashMap<>();
        for (User u : seed.users) {
            u.email = u.email.trim().toLowerCase(Locale.ROOT);
            if (u.features == null) u.features = new ArrayList<>();
            if (u.wallets == null) u.wallets = new LinkedHashMap<>();
            users.put(u.email, u);
        }
        sessions = new HashMap<>();
        codes = new HashMap<>();
        loads = new LinkedHashMap<>();
        outbox = new ArrayList<>();
        nextRef = 1001;
    }

    public void stop() {
        synchronized (ApiServer.class) {
            RUNNING.values().remove(this);
        }
        server.stop(0);
        pool.shutdownNow();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public static void main(String[] args) throws InterruptedException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
        ApiServer s = start(port);
        System.out.println("Stand-in API server on http://localhost:" + s.port() + "/api/");
        Thread.currentThread().join(); // the pool's threads are daemons: keep the JVM alive
    }

    // ----- HTTP plumbing -----

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            String method = ex.getRequestMethod();
            if (!path.startsWith("/api/")) {
                sendJson(ex, 404, error("Unknown endpoint " + path));
                return;
            }
            String name = path.substring("/api/".length()).replaceAll("/+$", "");
            Function<Map<String, String>, Map<String, Object>> post = posts.get(name);
            boolean isGet = name.equals("pay") || name.equals("outbox");
            if (post == null && !isGet) {
                sendJson(ex, 404, error("Unknown endpoint " + path));
            } else if (!method.equals(isGet ? "GET" : "POST")) {
                sendJson(ex, 405, error("Use " + (isGet ? "GET" : "POST") + " for " + path));
            } else if (isGet) {
                Map<String, String> query = form(ex.getRequestURI().getRawQuery());
                synchronized (this) {
                    if (name.equals("pay")) pay(ex, query.getOrDefault("ref", ""));
                    else outbox(ex, query.getOrDefault("to", ""));
                }
            } else {
                Map<String, String> fields = form(readBody(ex.getRequestBody()));
                Map<String, Object> answer;
                synchronized (this) {
                    try {
                        answer = post.apply(fields);
                    } catch (Refusal r) {
                        answer = r.errors == null ? error(r.getMessage()) : error(r.getMessage(), r.errors);
                    }
                }
                sendJson(ex, 200, answer);
            }
        } catch (IllegalArgumentException e) {
            sendJson(ex, 400, error("Malformed request: " + e.getMessage()));
        } catch (RuntimeException e) {
            sendJson(ex, 500, error("Server fault: " + e));
        } finally {
            ex.close();
        }
    }

    private static String readBody(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) bytes.write(buffer, 0, n);
        return new String(bytes.toByteArray(), StandardCharsets.UTF_8);
    }

    /** Parses a URL-encoded (UTF-8) form body or query string; absent fields read as "". */
    private static Map<String, String> form(String raw) {
        Map<String, String> fields = new HashMap<>();
        if (raw == null) return fields;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            fields.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return fields;
    }

    private static void sendJson(HttpExchange ex, int status, Object body) throws IOException {
        send(ex, status, "application/json; charset=utf-8", GSON.toJson(body));
    }

    private static void send(HttpExchange ex, int status, String contentType, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", contentType);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(bytes);
            }
        }
    }

    // ----- Envelope and small helpers -----

    private static Map<String, Object> envelope(String status, String message, Map<String, Object> data) {
        Map<String, Object> e = new LinkedHashMap<>();
        e.put("status", status);
        e.put("message", message);
        e.put("data", data);
        return e;
    }

    private static Map<String, Object> ok(String message, Map<String, Object> data) {
        return envelope("success", message, data);
    }

    private static Map<String, Object> error(String message) {
        return envelope("error", message, obj());
    }

    private static Map<String, Object> error(String message, List<String> errors) {
        return envelope("error", message, obj("errors", obj("messages", errors)));
    }

    /** A JSON object from key, value, key, value... in that order. */
    private static Map<String, Object> obj(Object... keysAndValues) {
        Map<String, Object> o = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) o.put((String) keysAndValues[i], keysAndValues[i + 1]);
        return o;
    }

    private static Refusal refuse(String message) {
        return new Refusal(message, null);
    }

    private static Refusal refuse(String message, List<String> errors) {
        return new Refusal(message, errors);
    }

    private static String field(Map<String, String> f, String name) {
        return f.getOrDefault(name, "");
    }

    private static String email(Map<String, String> f) {
        return field(f, "email").trim().toLowerCase(Locale.ROOT);
    }

    private static String money(BigDecimal amount) {
        return amount.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    /** The amount field rounded to two decimals, or a refusal when it is not a number. */
    private static BigDecimal amount(Map<String, String> f) {
        try {
            return new BigDecimal(field(f, "amount").trim()).setScale(2, RoundingMode.HALF_UP);
        } catch (NumberFormatException e) {
            throw refuse("Enter a valid amount");
        }
    }

    private static String randomDigits(int count) {
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < count; i++) s.append(RANDOM.nextInt(10));
        return s.toString();
    }

    private static boolean twoFactorOn(User u) {
        return u.twoFactor != null && !u.twoFactor.isEmpty();
    }

    private static boolean canResend(User u) {
        return twoFactorOn(u) && u.canResendCode && !"GoogleAuthenticator".equals(u.twoFactor);
    }

    private static boolean hasMobile(User u) {
        return u.mobile != null && !u.mobile.trim().isEmpty();
    }

    /** Generates a 6-digit code for email and purpose (replacing the previous one) and "sends" it. */
    private void sendCode(String email, String purpose, String channel, String subject) {
        String code = randomDigits(6);
        codes.put(email + "|" + purpose, code);
        outbox.add(new Message(email, channel, subject, code));
    }

    private boolean codeMatches(String email, String purpose, String code) {
        String expected = codes.get(email + "|" + purpose);
        return expected != null && expected.equals(code.trim());
    }

    private void consumeCode(String email, String purpose) {
        codes.remove(email + "|" + purpose);
    }

    private void sendTwoFactorCode(User u) {
        String channel = "SMS".equals(u.twoFactor) ? "sms" : "email".equals(u.twoFactor) ? "email" : "authenticator";
        sendCode(u.email, "2fa", channel, "Your sign-in verification code");
    }

    /** Opens a session; with two-factor on it stays unverified and a code goes to the outbox. */
    private String openSession(User u) {
        String token = UUID.randomUUID().toString();
        sessions.put(token, new Session(u.email, !twoFactorOn(u)));
        if (twoFactorOn(u)) sendTwoFactorCode(u);
        return token;
    }

    /** The session named by the form if it belongs to the form's email, else null. */
    private Session sessionOf(Map<String, String> f) {
        Session s = sessions.get(field(f, "sessionToken"));
        return s != null && s.email.equals(email(f)) ? s : null;
    }

    /** The signed-in user of a valid (and, with two-factor on, verified) session, else a refusal. */
    private User activeUser(Map<String, String> f) {
        Session s = sessionOf(f);
        User u = s == null ? null : users.get(s.email);
        if (u == null || u.pending || !s.verified) throw refuse("Session expired");
        return u;
    }

    private Currency currency(String code) {
        for (Currency c : seed.currencies) if (c.code.equalsIgnoreCase(code.trim())) return c;
        throw refuse("Unknown currency " + code);
    }

    private Method method(String id) {
        for (Method m : seed.paymentMethods) if (m.id.equals(id.trim())) return m;
        throw refuse("Unknown payment method");
    }

    private static BigDecimal balance(User u, Currency c) {
        BigDecimal b = u.wallets.get(c.code);
        if (b == null) throw refuse("You have no " + c.code + " wallet");
        return b;
    }

    /** Problems of a new password against the seed's policy, first rule first. */
    private List<String> policyProblems(String password) {
        Policy p = seed.passwordPolicy;
        List<String> problems = new ArrayList<>();
        if (password.length() < p.minLength) problems.add("Password must be at least " + p.minLength + " characters");
        if (p.uppercaseRequired && !password.matches(".*[A-Z].*")) problems.add("Password must contain an uppercase letter");
        if (p.lowercaseRequired && !password.matches(".*[a-z].*")) problems.add("Password must contain a lowercase letter");
        if (p.digitRequired && !password.matches(".*[0-9].*")) problems.add("Password must contain a digit");
        if (p.specialCharRequired && !password.matches("(?s).*[^A-Za-z0-9 ].*")) problems.add("Password must contain a special character");
        return problems;
    }

    private void checkPolicy(String password) {
        List<String> problems = policyProblems(password);
        if (!problems.isEmpty()) throw refuse(problems.get(0));
    }

    // ----- Sign-in -----

    private Map<String, Object> login(Map<String, String> f) {
        User u = users.get(email(f));
        if (u == null || !u.password.equals(field(f, "password"))) throw refuse("Invalid email or password");
        return signIn(u);
    }

    private Map<String, Object> loginPin(Map<String, String> f) {
        User u = users.get(email(f));
        if (u == null || u.pin == null || !u.pin.equals(field(f, "pin"))) throw refuse("Incorrect PIN");
        return signIn(u);
    }

    private Map<String, Object> signIn(User u) {
        if (u.pending) throw refuse("Account not yet confirmed. Enter the codes we sent you first.");
        String token = openSession(u);
        return ok("Login successful", obj(
                "sessionToken", token,
                "walletTransfer", u.walletTransfer,
                "features", obj("featureList", u.features),
                "twoFactor", obj("twoFactorRequired", twoFactorOn(u),
                        "type", twoFactorOn(u) ? u.twoFactor : null,
                        "canResendCode", canResend(u)),
                "type", u.type,
                "isVerifiedUser", u.verified,
                "supportEmail", seed.supportEmail));
    }

    private Map<String, Object> logout(Map<String, String> f) {
        if (sessionOf(f) == null) throw refuse("Session not found");
        sessions.remove(field(f, "sessionToken"));
        return ok("Logged out", obj());
    }

    private Map<String, Object> twoFactorVerify(Map<String, String> f) {
        Session s = sessionOf(f);
        if (s == null) throw refuse("Session expired");
        if (!codeMatches(s.email, "2fa", field(f, "code"))) throw refuse("Invalid verification code");
        consumeCode(s.email, "2fa");
        s.verified = true;
        return ok("Verification successful", obj());
    }

    private Map<String, Object> twoFactorResend(Map<String, String> f) {
        Session s = sessionOf(f);
        if (s == null) throw refuse("Session expired");
        User u = users.get(s.email);
        if (!twoFactorOn(u)) throw refuse("Two-factor authentication is not enabled");
        if (!canResend(u)) throw refuse("Code cannot be resent");
        sendTwoFactorCode(u);
        return ok("", obj());
    }

    // ----- Registration -----

    private Map<String, Object> register(Map<String, String> f) {
        String email = email(f), dob = field(f, "dateOfBirth").trim(), password = field(f, "password");
        String mobile = field(f, "mobile").trim(), type = field(f, "registrationType").trim();
        List<String> problems = new ArrayList<>();
        if (field(f, "firstName").trim().isEmpty()) problems.add("First name is required");
        if (field(f, "lastName").trim().isEmpty()) problems.add("Last name is required");
        if (email.isEmpty()) problems.add("Email is required");
        if (dob.isEmpty()) problems.add("Date of birth is required");
        if (password.isEmpty()) problems.add("Password is required");
        if (type.isEmpty()) problems.add("Registration type is required");
        if (!email.isEmpty() && !EMAIL.matcher(email).matches()) problems.add("Enter a valid email address");
        User existing = users.get(email);
        if (existing != null && !existing.pending) problems.add("This email is already registered");
        if (!dob.isEmpty()) {
            try {
                LocalDate.parse(dob, DOB);
            } catch (DateTimeParseException e) {
                problems.add("Date of birth must be dd/MM/yyyy");
            }
        }
        if (!password.isEmpty()) problems.addAll(policyProblems(password));
        if (!type.isEmpty() && !type.equals("quickregistered") && !type.equals("basicregistered")) {
            problems.add("Unknown registration type");
        }
        if (!problems.isEmpty()) throw refuse("Registration failed", problems);

        User u = new User();
        u.email = email;
        u.password = password;
        u.firstName = field(f, "firstName").trim();
        u.lastName = field(f, "lastName").trim();
        u.dateOfBirth = dob;
        u.mobile = mobile;
        u.type = type;
        u.pending = true;
        u.twoFactor = seed.registrationTwoFactor.type;
        u.canResendCode = seed.registrationTwoFactor.canResendCode;
        u.features = new ArrayList<>();
        u.wallets = new LinkedHashMap<>();
        for (Currency c : seed.currencies) u.wallets.put(c.code, BigDecimal.ZERO.setScale(2));
        users.put(email, u); // replaces an earlier, unconfirmed registration of the same email
        sendCode(email, "register-email", "email", "Confirm your email address");
        if (hasMobile(u)) sendCode(email, "register-sms", "sms", "Confirm your mobile number");
        return ok("Registration successful", obj(
                "emailVerificationCode", true,
                "smsVerificationCode", hasMobile(u)));
    }

    private User pendingUser(String email) {
        User u = users.get(email);
        if (u == null || !u.pending) {
            throw refuse("No pending registration for this email",
                    Collections.singletonList("No pending registration for this email"));
        }
        return u;
    }

    private Map<String, Object> registerConfirm(Map<String, String> f) {
        User u = pendingUser(email(f));
        List<String> problems = new ArrayList<>();
        if (!codeMatches(u.email, "register-email", field(f, "emailCode"))) problems.add("Invalid email code");
        if (hasMobile(u) && !codeMatches(u.email, "register-sms", field(f, "smsCode"))) problems.add("Invalid SMS code");
        if (!problems.isEmpty()) throw refuse(problems.get(0), problems);
        consumeCode(u.email, "register-email");
        consumeCode(u.email, "register-sms");
        u.pending = false;
        u.pin = randomDigits(4);
        String token = openSession(u);
        return ok("Registration confirmed", obj(
                "sessionToken", token,
                "pin", u.pin,
                "twoFactor", obj("enabled", twoFactorOn(u) ? "true" : "false",
                        "type", twoFactorOn(u) ? u.twoFactor : null,
                        "canResendCode", canResend(u))));
    }

    private Map<String, Object> registerResend(Map<String, String> f) {
        User u = pendingUser(email(f));
        if (!hasMobile(u)) {
            throw refuse("This registration has no mobile number",
                    Collections.singletonList("This registration has no mobile number"));
        }
        sendCode(u.email, "register-sms", "sms", "Confirm your mobile number");
        return ok("A new code has been sent", obj());
    }

    // ----- Passwords and PIN -----

    private Map<String, Object> passwordForgot(Map<String, String> f) {
        User u = users.get(email(f));
        if (u == null || u.pending || !u.dateOfBirth.equals(field(f, "dateOfBirth").trim())) {
            String problem = "No account matches this email and date of birth";
            throw refuse(problem, Collections.singletonList(problem));
        }
        sendCode(u.email, "reset", "email", "Your password reset code");
        return ok("A reset code has been sent to your email", obj());
    }

    private Map<String, Object> passwordPolicy(Map<String, String> f) {
        return ok("", obj("passwordPolicy", seed.passwordPolicy));
    }

    private Map<String, Object> passwordReset(Map<String, String> f) {
        User u = users.get(email(f));
        if (u == null || u.pending || !codeMatches(u.email, "reset", field(f, "token"))) {
            throw refuse("Invalid or expired token");
        }
        String newPassword = field(f, "newPassword");
        checkPolicy(newPassword); // before the token is used up, so a retry can reuse it
        consumeCode(u.email, "reset");
        u.password = newPassword;
        String token = openSession(u);
        return ok("Your password has been reset", obj(
                "sessionToken", token,
                "appPin", u.pin,
                "twoFactorAuth", obj("enabled", twoFactorOn(u))));
    }

    private Map<String, Object> passwordChange(Map<String, String> f) {
        User u = activeUser(f);
        if (!u.password.equals(field(f, "currentPassword"))) throw refuse("Current password is incorrect");
        String newPassword = field(f, "newPassword");
        checkPolicy(newPassword);
        u.password = newPassword;
        return ok("Password changed", obj());
    }

    private Map<String, Object> pinChange(Map<String, String> f) {
        User u = users.get(email(f));
        boolean known = u != null && !u.pending;
        String password = field(f, "password");
        if (!password.isEmpty()) {
            if (!known || !u.password.equals(password)) throw refuse("Incorrect password");
        } else if (!known || u.pin == null || !u.pin.equals(field(f, "currentPin"))) {
            throw refuse("Incorrect PIN");
        }
        String newPin = field(f, "newPin");
        if (!newPin.matches("[0-9]{4}")) throw refuse("PIN must be 4 digits");
        u.pin = newPin;
        return ok("PIN changed", obj());
    }

    // ----- Wallets -----

    private Map<String, Object> wallets(Map<String, String> f) {
        User u = activeUser(f);
        List<Object> wallets = new ArrayList<>();
        for (Map.Entry<String, BigDecimal> w : u.wallets.entrySet()) {
            wallets.add(obj("currency", w.getKey(), "fee", money(currency(w.getKey()).fee), "balance", money(w.getValue())));
        }
        return ok("", obj("wallets", wallets));
    }

    private Map<String, Object> paymentMethods(Map<String, String> f) {
        activeUser(f);
        List<Object> methods = new ArrayList<>();
        for (Method m : seed.paymentMethods) methods.add(obj("id", m.id, "name", m.name));
        return ok("", obj("paymentMethods", methods));
    }

    /** Load charges: the currency's fee plus the method's percentage of the amount. */
    private static BigDecimal charges(Currency c, Method m, BigDecimal amount) {
        return c.fee.add(amount.multiply(m.percent).divide(HUNDRED)).setScale(2, RoundingMode.HALF_UP);
    }

    private Map<String, Object> walletCharges(Map<String, String> f) {
        User u = activeUser(f);
        Currency c = currency(field(f, "currency"));
        Method m = method(field(f, "paymentMethodId"));
        BigDecimal balance = balance(u, c);
        BigDecimal amount = amount(f);
        if (amount.signum() < 0) throw refuse("Enter a valid amount");
        BigDecimal charges = charges(c, m, amount);
        return ok("", obj(
                "result", obj("amountDue", money(amount.add(charges)), "charges", money(charges)),
                "balance", obj("currentBalance", money(balance), "loadAmount", money(amount), "charges", money(charges))));
    }

    private Map<String, Object> walletLoad(Map<String, String> f) {
        User u = activeUser(f);
        Currency c = currency(field(f, "currency"));
        Method m = method(field(f, "paymentMethodId"));
        balance(u, c);
        BigDecimal amount = amount(f);
        if (amount.signum() <= 0) throw refuse("Amount must be greater than zero");
        Load load = new Load();
        load.ref = "WL" + nextRef++;
        load.email = u.email;
        load.currency = c.code;
        load.methodId = m.id;
        load.amount = amount;
        load.charges = charges(c, m, amount);
        loads.put(load.ref, load);
        return ok("Wallet load created", obj("paymentMethod", obj("walletRef", load.ref)));
    }

    private Map<String, Object> paymentDetails(Map<String, String> f) {
        User u = activeUser(f);
        Load load = loads.get(field(f, "walletRef").trim());
        if (load == null || !load.email.equals(u.email)) throw refuse("Unknown wallet reference");
        Method m = method(load.methodId);
        String description = String.format(Locale.ROOT, "Load of %s %s to your %s wallet. Amount due: %s %s (charges %s %s). Reference: %s%s",
                load.currency, money(load.amount), load.currency, load.currency, money(load.amount.add(load.charges)),
                load.currency, money(load.charges), load.ref, load.paid ? " (paid)" : "");
        String link = "card".equals(m.type)
                ? "http://localhost:" + port() + "/api/pay?ref=" + URLEncoder.encode(load.ref, StandardCharsets.UTF_8)
                : null;
        return ok("", obj("paymentDetails", obj(
                "paymentType", m.type,
                "paymentMessage", m.paymentMessage,
                "paymentDescription", description,
                "paymentLink", link,
                "customMessage", m.customMessage,
                "accountNumber", m.accountNumber,
                "sortCode", m.sortCode,
                "bankName", m.bankName)));
    }

    /** Quotes (execute false) or makes (execute true) a move between two of the user's wallets. */
    private Map<String, Object> move(Map<String, String> f, boolean execute) {
        User u = activeUser(f);
        Currency from = currency(field(f, "fromCurrency"));
        Currency to = currency(field(f, "toCurrency"));
        if (from == to) throw refuse("Choose two different currencies");
        BigDecimal amount = amount(f);
        if (amount.signum() <= 0) throw refuse("Amount must be greater than zero");
        BigDecimal fromBefore = balance(u, from);
        BigDecimal toBefore = balance(u, to);
        if (amount.compareTo(fromBefore) > 0) throw refuse("Insufficient balance");
        BigDecimal rate = from.value.divide(to.value, MathContext.DECIMAL64);
        BigDecimal receiving = amount.multiply(from.value).divide(to.value, 2, RoundingMode.HALF_UP);
        BigDecimal fromAfter = fromBefore.subtract(amount);
        BigDecimal toAfter = toBefore.add(receiving);
        if (execute) {
            u.wallets.put(from.code, fromAfter.setScale(2, RoundingMode.HALF_UP));
            u.wallets.put(to.code, toAfter.setScale(2, RoundingMode.HALF_UP));
        }
        return ok(execute ? "Funds moved" : "", obj(
                "currency", from.code,
                "transferAmount", money(amount),
                "previousBalance", money(fromBefore),
                "newBalance", money(fromAfter),
                "receivingCurrency", to.code,
                "receivingAmount", money(receiving),
                "receivingPreviousBalance", money(toBefore),
                "receivingNewBalance", money(toAfter),
                "rate", rate.setScale(4, RoundingMode.HALF_UP).toPlainString()));
    }

    // ----- GET endpoints -----

    /** The card payment link: credits the pending load once, then sends the app back. */
    private void pay(HttpExchange ex, String ref) throws IOException {
        Load load = loads.get(ref.trim());
        if (load == null) {
            send(ex, 404, "text/plain; charset=utf-8", "Unknown payment reference");
        } else if (!"card".equals(method(load.methodId).type)) {
            send(ex, 400, "text/plain; charset=utf-8", "This load is not paid by card");
        } else if (load.paid) {
            send(ex, 409, "text/plain; charset=utf-8", "This load is already paid");
        } else {
            User u = users.get(load.email);
            u.wallets.merge(load.currency, load.amount, BigDecimal::add);
            load.paid = true;
            ex.getResponseHeaders().set("Location", "baexchange://payment?status=paid");
            send(ex, 302, "text/plain; charset=utf-8", "");
        }
    }

    private void outbox(HttpExchange ex, String to) throws IOException {
        List<Message> messages = new ArrayList<>();
        for (Message m : outbox) if (to.isEmpty() || m.to.equalsIgnoreCase(to.trim())) messages.add(m);
        sendJson(ex, 200, messages);
    }
}
