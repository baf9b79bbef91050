// Stand-in for the app's API server, which can't be had: keeps articles, banners and members in
// memory. Alone: java stubs/server/ApiServer.java [port]
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.*;

/**
 * Serves a small JSON and HTML API over HTTP on the loopback address, keeping articles, members
 * and banners in memory. handle splits the query string into parameters and passes the path to
 * answer. It writes back answer's text with status 200, or an empty body with 404 when answer
 * returns null. JSON replies carry status_code "000" through ok or "001" through fail. Share and
 * setInfoAction requests change article state, which json reads back.
 */
public class ApiServer {
	static class Article {
		String id, title;
		int share;
		Set<String> favors = new HashSet<>();
		List<String> replies = new ArrayList<>();
	}

	final Map<String, Article> articles = new LinkedHashMap<>();
	// 账号（即会员ID）、密码
	final Map<String, String> members = new HashMap<>(Map.of("demo", "123456", "guest", "654321"));
	// 横幅：文章ID、分类
	final String[][] banners = { { "1", "作品" }, { "2", "资讯" }, { "4", "作品" } };

	/**
	 * Seeds articles "1" to "4" with share counts 0, 2, 4 and 6; article 1 starts with one favor
	 * by guest and one reply.
	 */
	public ApiServer() {
		String[] titles = { "光之教堂", "流水别墅", "德国馆", "萨伏伊别墅" };
		for (int i = 0; i < 4; i++) {
			Article a = new Article();
			a.id = "" + (i + 1);
			a.title = titles[i];
			a.share = 2 * i;
			articles.put(a.id, a);
		}
		articles.get("1").favors.add("guest");
		articles.get("1").replies.add("好");
	}

	public static void main(String[] args) throws IOException {
		System.out.println("API server on port " + new ApiServer().start(args.length > 0 ? Integer.parseInt(args[0]) : 8086));
	}

	/**
	 * Passing port 0 lets the system pick a free port, so the real bound port is returned rather
	 * than the argument.
	 */
	public int start(int port) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/", this::handle);
		server.start();
		return server.getAddress().getPort();
	}

	void handle(HttpExchange exchange) throws IOException {
		Map<String, String> q = new HashMap<>();
		String path = exchange.getRequestURI().getPath(), query = exchange.getRequestURI().getRawQuery();
		// Each pair's key is the text before its first '=', and its value is everything after that
		// '=', URL-decoded as UTF-8. A pair without '=' makes indexOf give -1, so "x" maps x to
		// "x". A repeated key keeps its last value.
		for (String pair : query == null ? new String[0] : query.split("&"))
			q.put(pair.split("=")[0], URLDecoder.decode(pair.substring(pair.indexOf('=') + 1), StandardCharsets.UTF_8));
		// Links in replies are built from the request's Host header, so they point back at the
		// address the client used.
		String body = answer(path, q, "http://" + exchange.getRequestHeaders().getFirst("Host"));
		byte[] bytes = (body == null ? "" : body).getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", path.startsWith("/img/") ? "image/svg+xml" : "text/html; charset=utf-8");
		exchange.sendResponseHeaders(body == null ? 404 : 200, bytes.length);
		exchange.getResponseBody().write(bytes);
		exchange.close();
	}

	String answer(String path, Map<String, String> q, String host) {
		// An upper-case ID parameter takes precedence over lower-case id.
		Article article = articles.get(q.getOrDefault("ID", q.get("id")));
		String uid = q.get("uid"), action = q.get("action"), content = q.getOrDefault("content", "").trim();
		StringJoiner list = new StringJoiner(",", "[", "]");
		switch (path) {
		case "/getPostsList/getPostsList":
			// With ID, one article is returned, and collected is set for member_id; the list form
			// passes null, so collected is false.
			if (q.containsKey("ID"))
				return article == null ? fail("文章不存在") : ok("成功", json(article, host, q.get("member_id")));
			for (Article each : articles.values())
				list.add(json(each, host, null));
			return ok("成功", list.toString());
		case "/index/getBanner":
			for (String[] b : banners)
				list.add("{\"id\":\"" + b[0] + "\",\"title\":\"" + articles.get(b[0]).title + "\",\"category\":\"" + b[1] + "\"}");
			return ok("成功", list.toString());
		case "/member/login":
			String account = q.get("account");
			return q.getOrDefault("password", "").equals(members.get(account)) ? ok("登录成功", "\"" + account + "\"")
					: fail("账号或密码错误");
		case "/postshow/postshows":
			if (article == null)
				return fail("文章不存在");
			// The share count rises on each call, and no login is needed.
			article.share++;
			return ok("成功", "\"分享成功\"");
		case "/index/setInfoAction":
			if (article == null || !members.containsKey(uid))
				return fail(article == null ? "文章不存在" : "请先登录");
			// remove reports whether uid was present, so one call both tests and toggles. Any
			// other action, including none, is handled as a comment.
			if ("favor".equals(action)) {
				boolean had = article.favors.remove(uid);
				if (!had)
					article.favors.add(uid);
				return ok("成功", had ? "\"取消收藏\"" : "\"收藏成功\"");
			}
			if (content.isEmpty())
				return fail("评论不能为空");
			article.replies.add(content);
			return ok("评论成功", "\"评论成功\"");
		}
		// Paths like "/page/3" fall through to article pages whose links use "kind##value" hrefs.
		// The next article is id % 4 + 1, so 4 leads to 1.
		Article page = articles.get(path.replace("/page/", ""));
		if (page != null)
			return "<h1>" + page.title + "</h1><a href=\"image##2##" + host + "/img/1&" + host + "/img/2&" + host
					+ "/img/3\">图片</a> <a href=\"article##" + (Integer.parseInt(page.id) % 4 + 1) + "\">下一篇</a> <a href=\"other##" + host
					+ "/img/" + page.id + "\">其他网页</a>";
		// The image's Content-Type comes from handle's "/img/" prefix check.
		if (path.matches("/img/\\d+"))
			return "<svg xmlns=\"http://www.w3.org/2000/svg\"><text y=\"20\">图片" + path.substring(5) + "</text></svg>";
		return null;
	}

	/**
	 * collected is true only when memberId is among the accounts in favors.
	 */
	static String json(Article a, String host, String memberId) {
		return "{\"id\":\"" + a.id + "\",\"title\":\"" + a.title + "\",\"summary\":\"关于" + a.title + "\",\"image\":\"" + host + "/img/" + a.id
				+ "\",\"url\":\"" + host + "/page/" + a.id + "?app=1\",\"reply\":" + a.replies.size() + ",\"share\":" + a.share
				+ ",\"collect\":" + a.favors.size() + ",\"collected\":" + a.favors.contains(memberId) + "}";
	}

	static String ok(String message, String data) {
		return "{\"status_code\":\"000\",\"message\":\"" + message + "\",\"data\":" + data + "}";
	}

	static String fail(String message) {
		return "{\"status_code\":\"001\",\"message\":\"" + message + "\"}";
	}
}
