package server;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Server stand-in, part "pay" (wallet, coupon exchange, sale centres, orders, membership): answers computed from stubs/server/pay.json
 * and from what the app sent, for the signed-in user.
 */
final class PayEndpoints implements ApiServer.Endpoints {

    private final Map<String, Object> data;
    /** The agreements users signed (POST .../agreements/sign), in order: a signature's id is its place + 1. */
    private final List<Map<String, Object>> signedAgreements = new ArrayList<>();

    /** The server, whose other parts' products (the question service's: QaEndpoints) are sold here too. */
    private final ApiServer server;

    PayEndpoints(ApiServer server) throws IOException {
        this.server = server;
        this.data = server.partData("pay.json");
    }

    @Override
    public boolean handle(ApiServer server, HttpExchange ex, String method, String[] seg, Map<String, String> params,
                          Map<String, Object> user) throws IOException {
        String path = "/" + String.join("/", seg);
        if (path.equals("/android/v3/user_home/wallet") && "GET".equals(method)) {
            if (user == null) {
                ApiServer.json(ex, 401, ApiServer.error(401, "not logged in"));
                return true;
            }
            ApiServer.json(ex, 200, success(wallet(ApiServer.num(user.get("id")))));
            return true;
        }
        if (path.startsWith("/android/v3/user_balance/")) {
            if (user == null) {
                ApiServer.json(ex, 401, ApiServer.error(401, "not logged in"));
                return true;
            }
            long userId = ApiServer.num(user.get("id"));
            if (path.equals("/android/v3/user_balance/get")) {
                Map<String, Object> balance = new LinkedHashMap<>();
                balance.put("balanceCent", balanceCent(userId));
                ApiServer.json(ex, 200, success(balance));
            } else if (path.equals("/android/v3/user_balance/balance_content/list")) {
                ApiServer.json(ex, 200, success(exchangeList(userId)));
            } else if (path.equals("/android/v3/user_balance/balance_content/my")) {
                ApiServer.json(ex, 200, success(userCoupons(userId)));
            } else if (path.equals("/android/v3/user_balance/balance_content/do_exchange") && "POST".equals(method)) {
                ApiServer.json(ex, 200, exchange(userId, ApiServer.num(params.get("balance_content_id"))));
            } else {
                return false;
            }
            return true;
        }
        if ((path.startsWith("/android/v3/user_shuati_trial/") || path.equals("/android/v3/user_shuati/my")
                || path.matches("/android/[^/]+/v3/user_shuati/product")) && handleCampTrial(ex, path, params, user)) {
            return true;
        }
        if (path.equals("/android/v3/guide_center/by_biz") || path.startsWith("/android/v3/guide_center/")) {
            Map<String, Object> center = path.equals("/android/v3/guide_center/by_biz")
                    ? find("guideCenters", "bizName", params.get("biz_name"))
                    : find("guideCenters", "id", seg[seg.length - 1]);
            if (center == null) {
                ApiServer.json(ex, 200, ApiServer.error(404, "no such guide center"));
            } else {
                ApiServer.json(ex, 200, success(guideCenter(center, ApiServer.num(params.get("selected_guide_id")))));
            }
            return true;
        }
        if (path.equals("/android/v3/sale_center/content_details")) {
            Map<String, Object> saleCenter = find("saleCenters", "id", params.get("sale_center_id"));
            ApiServer.json(ex, 200, saleCenter == null ? ApiServer.error(404, "no such sale center")
                    : success(contents(saleCenter, user)));
            return true;
        }
        if (path.equals("/primelecture/android/prime_lectures/list")) {
            ApiServer.json(ex, 200, primeLectures(user, params.get("tiku_prefix"),
                    (int) ApiServer.num(params.get("start")), (int) ApiServer.num(params.get("len"))));
            return true;
        }
        if (path.equals("/android/v3/content_comments")) {
            ApiServer.json(ex, 200, comments(ApiServer.num(params.get("type")), ApiServer.num(params.get("target_id")),
                    ApiServer.num(params.get("next_id")), (int) ApiServer.num(params.get("len"))));
            return true;
        }
        if (path.equals("/android/v3/content/pre_assign_teachers")) {
            ApiServer.json(ex, 200, success(preAssignTeachers(user, ApiServer.num(params.get("content_id")),
                    ApiServer.num(params.get("content_type")), (int) ApiServer.num(params.get("start")), (int) ApiServer.num(params.get("len")))));
            return true;
        }
        if (path.equals("/android/v3/content/pre_assign_teachers/choose") && "POST".equals(method)) {
            if (user == null) {
                ApiServer.json(ex, 401, ApiServer.error(401, "not logged in"));
                return true;
            }
            ApiServer.json(ex, 200, chooseTeacher(ApiServer.num(user.get("id")), jsonBody(params)));
            return true;
        }
        if (path.equals("/android/v3/member_centers/sale_center")) {
            // none asked (0: the pay page opened with a course only): the centre of the membership the member centre shows first
            Map<String, Object> center = find("memberSaleCenters", "id", ApiServer.num(params.get("member_sale_center_id")) == 0
                    ? this.server.part(VipEndpoints.class).firstSaleCenterId() : params.get("member_sale_center_id"));
            ApiServer.json(ex, 200, center == null ? ApiServer.error(404, "no such member sale center") : success(center.get("groups")));
            return true;
        }
        // /android/{keCourse}/v3/lectures/{lectureId}/product_info
        if (seg.length == 6 && seg[2].equals("v3") && seg[3].equals("lectures") && seg[5].equals("product_info")) {
            Map<String, Object> product = lectureProduct(find("lectureProducts", "lectureId", seg[4]));
            ApiServer.json(ex, 200, product == null || !seg[1].equals(product.get("keCourse"))
                    ? ApiServer.error(404, "no such lecture product") : success(product));
            return true;
        }
        // /android/{keCourse}/v3/orders/unpaid_order
        if (seg.length == 5 && seg[2].equals("v3") && seg[3].equals("orders") && seg[4].equals("unpaid_order")) {
            if (user == null) {
                ApiServer.json(ex, 401, ApiServer.error(401, "not logged in"));
                return true;
            }
            ApiServer.json(ex, 200, success(unpaidOrder(ApiServer.num(user.get("id")), jsonBody(params))));
            return true;
        }
        // /android/{keCourse}/v3/orders/pre_info: what buying each product of the order asks for, from the product
        if (seg.length == 5 && seg[2].equals("v3") && seg[3].equals("orders") && seg[4].equals("pre_info") && "POST".equals(method)) {
            List<Object> infos = new ArrayList<>();
            Object contents = jsonBody(params).get("contents");
            for (Object content : contents instanceof List ? (List<?>) contents : new ArrayList<>()) {
                long productId = ApiServer.num(((Map<?, ?>) content).get("productId"));
                Map<String, Object> product = product(productId);
                Object agreementId = product == null ? null : product.get("agreementId");
                Map<String, Object> info = new LinkedHashMap<>();
                info.put("needAddress", product != null && Boolean.TRUE.equals(product.get("needAddress")));
                info.put("needUserForm", product != null && Boolean.TRUE.equals(product.get("hasUserFormBeforeOrder")));
                info.put("needAgreement", agreementId != null);
                if (agreementId != null) {
                    Map<String, Object> signed = new LinkedHashMap<>();
                    signed.put("contentId", productId);
                    signed.put("contentType", ((Map<?, ?>) content).get("contentType"));
                    info.put("agreementId", agreementId);
                    info.put("signedOrderContent", signed);
                }
                infos.add(info);
            }
            Map<String, Object> wrapper = new LinkedHashMap<>();
            wrapper.put("preOrderInfos", infos);
            ApiServer.json(ex, 200, success(wrapper));
            return true;
        }
        // /android/{keCourse}/v3/agreements/sign: the signed-in user signs an agreement; the signature's id
        if (seg.length == 5 && seg[2].equals("v3") && seg[3].equals("agreements") && seg[4].equals("sign") && "POST".equals(method)) {
            if (user == null) {
                ApiServer.json(ex, 401, ApiServer.error(401, "not logged in"));
                return true;
            }
            Map<String, Object> signature = new LinkedHashMap<>(jsonBody(params));
            signature.put("userId", user.get("id"));
            signedAgreements.add(signature);
            ApiServer.json(ex, 200, success((long) signedAgreements.size()));
            return true;
        }
        if (path.equals("/android/v3/orders") && "GET".equals(method)) {
            if (user == null) {
                ApiServer.json(ex, 401, ApiServer.error(401, "not logged in"));
                return true;
            }
            ApiServer.json(ex, 200, success(userOrders(ApiServer.num(user.get("id")),
                    (int) ApiServer.num(params.get("start")), (int) ApiServer.num(params.get("len")))));
            return true;
        }
        // /android/v3/orders/{orderId}
        if (seg.length == 4 && seg[1].equals("v3") && seg[2].equals("orders") && "GET".equals(method)) {
            if (user == null) {
                ApiServer.json(ex, 401, ApiServer.error(401, "not logged in"));
                return true;
            }
            Map<String, Object> order = userOrder(ApiServer.num(user.get("id")), seg[3]);
            ApiServer.json(ex, 200, order == null ? ApiServer.error(404, "no such order") : success(order));
            return true;
        }
        // /android/v3/orders/express_product_sets/{id}/address: a parcel not yet shipped goes to another of the user's addresses
        if (seg.length == 6 && path.startsWith("/android/v3/orders/express_product_sets/") && seg[5].equals("address")
                && "POST".equals(method)) {
            if (user == null) {
                ApiServer.json(ex, 401, ApiServer.error(401, "not logged in"));
                return true;
            }
            ApiServer.json(ex, 200, updateExpressAddress(ApiServer.num(user.get("id")), ApiServer.num(seg[4]),
                    ApiServer.num(params.get("user_address_id"))));
            return true;
        }
        if (path.equals("/android/v3/orders") && "POST".equals(method)) {
            if (user == null) {
                ApiServer.json(ex, 401, ApiServer.error(401, "not logged in"));
                return true;
            }
            ApiServer.json(ex, 200, createOrder(ApiServer.num(user.get("id")), params.get("trade_channel"), jsonBody(params)));
            return true;
        }
        return false;
    }

    /** A guide centre as the app shows it: each guide with its sale centres and their prices; one guide is selected. */
    private Map<String, Object> guideCenter(Map<String, Object> center, long selectedGuideId) {
        Map<String, Object> out = new LinkedHashMap<>(center);
        List<Object> guides = new ArrayList<>();
        for (Object o : (List<?>) center.get("saleGuides")) {
            @SuppressWarnings("unchecked")
            Map<String, Object> guide = new LinkedHashMap<>((Map<String, Object>) o);
            List<Object> saleCenters = new ArrayList<>();
            for (Object id : (List<?>) guide.remove("saleCenterIds")) {
                Map<String, Object> saleCenter = find("saleCenters", "id", String.valueOf(id));
                if (saleCenter != null) {
                    saleCenters.add(saleCenterSummary(saleCenter));
                }
            }
            guide.put("saleCenters", saleCenters);
            guide.put("selected", ApiServer.num(guide.get("id")) == selectedGuideId);
            guides.add(guide);
        }
        out.put("saleGuides", guides);
        return out;
    }

    /** A sale centre without its contents: its prices are the lowest and highest of its products'. */
    private static Map<String, Object> saleCenterSummary(Map<String, Object> saleCenter) {
        Map<String, Object> out = new LinkedHashMap<>(saleCenter);
        out.remove("contents");
        double floor = Double.MAX_VALUE;
        double top = 0;
        double price = 0;
        for (Map<String, Object> product : products(saleCenter)) {
            double payPrice = ((Number) product.get("payPrice")).doubleValue();
            if (payPrice < floor) {
                floor = payPrice;
                price = ((Number) product.get("price")).doubleValue();
            }
            top = Math.max(top, payPrice);
        }
        out.put("floorPrice", floor == Double.MAX_VALUE ? 0 : floor);
        out.put("topPrice", top);
        out.put("payPrice", floor == Double.MAX_VALUE ? 0 : floor);
        out.put("price", price);
        return out;
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> products(Map<String, Object> saleCenter) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Object content : (List<?>) saleCenter.get("contents")) {
            out.add((Map<String, Object>) ((Map<String, Object>) ((Map<String, Object>) content).get("contentSPUDetail")).get("chosenContent"));
        }
        return out;
    }

    /** The sale centre's contents; a product the user has paid for can't be bought again. */
    @SuppressWarnings("unchecked")
    private List<Object> contents(Map<String, Object> saleCenter, Map<String, Object> user) {
        List<Object> out = new ArrayList<>();
        for (Object o : (List<?>) saleCenter.get("contents")) {
            Map<String, Object> content = (Map<String, Object>) Json.parse(Json.write(o));
            Map<String, Object> product = (Map<String, Object>) ((Map<String, Object>) content.get("contentSPUDetail")).get("chosenContent");
            boolean paid = user != null && paidFor(ApiServer.num(user.get("id")), ApiServer.num(product.get("productId")));
            product.put("canBuy", !paid);
            product.put("canBuyHint", paid ? "已购买" : "");
            out.add(content);
        }
        return out;
    }

    private boolean paidFor(long userId, long productId) {
        for (Map<String, Object> order : list("orders")) {
            if (ApiServer.num(order.get("userId")) == userId && ApiServer.num(order.get("status")) == 1) {
                for (Object item : (List<?>) order.get("items")) {
                    if (ApiServer.num(((Map<?, ?>) item).get("productId")) == productId) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * The user's latest unpaid order holding one of the products asked for: its id, title and fee
     * (createNew when there is none).
     */
    private Map<String, Object> unpaidOrder(long userId, Map<String, Object> request) {
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("orderId", 0L);
        out.put("createNew", true);
        Object contents = request.get("contents");
        for (Map<String, Object> order : list("orders")) {
            if (ApiServer.num(order.get("userId")) != userId || ApiServer.num(order.get("status")) != 0) {
                continue;
            }
            for (Object item : (List<?>) order.get("items")) {
                for (Object asked : contents instanceof List ? (List<?>) contents : new ArrayList<>()) {
                    if (ApiServer.num(((Map<?, ?>) item).get("productId")) == ApiServer.num(((Map<?, ?>) asked).get("productId"))) {
                        out.put("orderId", order.get("id"));
                        out.put("createNew", false);
                        out.put("title", ((Map<?, ?>) item).get("contentTitle"));
                        out.put("payFee", order.get("payFee"));
                    }
                }
            }
        }
        return out;
    }

    /** A lecture's product with the lecture's title and prices from its one record (LectureRecords). */
    private Map<String, Object> lectureProduct(Map<String, Object> product) {
        Map<String, Object> lecture = product == null ? null
                : LectureRecords.lecture(LectureRecords.data(server), ApiServer.num(product.get("lectureId")));
        if (lecture == null) {
            return product;
        }
        Map<String, Object> row = new LinkedHashMap<>(product);
        row.put("title", lecture.get("title"));
        row.put("price", lecture.get("price"));
        row.put("payPrice", lecture.get("payPrice"));
        return row;
    }

    /** A product sold in one of the sale centres, a lecture's or a membership's product, by id. */
    @SuppressWarnings("unchecked")
    private Map<String, Object> product(long productId) {
        Map<String, Object> lecture = lectureProduct(find("lectureProducts", "productId", String.valueOf(productId)));
        if (lecture != null) {
            return lecture;
        }
        for (Map<String, Object> center : list("memberSaleCenters")) {
            for (Object group : (List<?>) center.get("groups")) {
                for (Object product : (List<?>) ((Map<String, Object>) group).get("products")) {
                    if (ApiServer.num(((Map<String, Object>) product).get("productId")) == productId) {
                        return (Map<String, Object>) product;
                    }
                }
            }
        }
        for (Map<String, Object> saleCenter : list("saleCenters")) {
            for (Map<String, Object> product : products(saleCenter)) {
                if (ApiServer.num(product.get("productId")) == productId) {
                    return product;
                }
            }
        }
        return QaEndpoints.product(server, productId);
    }

    /**
     * An order paid with points: the products' points (not what the app says) come off the user's
     * points and the order is paid at once; refused when the points don't cover it.
     */
    private Map<String, Object> createPointsOrder(long userId, Map<String, Object> request) {
        List<Object> items = new ArrayList<>();
        long points = 0;
        Object contents = request.get("contents");
        for (Object o : contents instanceof List ? (List<?>) contents : new ArrayList<>()) {
            Map<?, ?> item = (Map<?, ?>) o;
            Map<String, Object> product = find("pointsProducts", "productId", String.valueOf(ApiServer.num(item.get("productId"))));
            if (product == null) {
                return ApiServer.error(404, "no such product");
            }
            long quantity = Math.max(1, ApiServer.num(item.get("quantity")));
            points += ApiServer.num(product.get("points")) * quantity;
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("productId", product.get("productId"));
            row.put("contentType", 9L);
            row.put("contentTitle", product.get("title"));
            row.put("quantity", quantity);
            row.put("payFee", 0L);
            items.add(row);
        }
        Map<String, Object> wallet = ofUser("wallets", userId);
        long have = wallet == null ? 0 : ApiServer.num(wallet.get("points"));
        if (items.isEmpty()) {
            return ApiServer.error(400, "no products");
        }
        if (have < points) {
            return ApiServer.error(400, "积分不足");
        }
        wallet.put("points", have - points);
        List<Map<String, Object>> orders = list("orders");
        Map<String, Object> order = new LinkedHashMap<>();
        order.put("id", 70001L + orders.size());
        order.put("userId", userId);
        order.put("status", 1L);
        order.put("payFee", 0L);
        order.put("payPoint", points);
        order.put("tradeChannel", "points");
        order.put("createdTime", System.currentTimeMillis());
        order.put("userAddressId", ApiServer.num(request.get("userAddressId")));
        order.put("items", items);
        orders.add(order);
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("id", order.get("id"));
        out.put("status", 1L);
        return success(out);
    }

    /** Makes an unpaid order of the products asked for; the fee is the products' prices, not what the app says. */
    private Map<String, Object> createOrder(long userId, String channel, Map<String, Object> request) {
        if ("points".equals(channel)) {
            return createPointsOrder(userId, request);
        }
        List<Object> items = new ArrayList<>();
        double fee = 0;
        Object contents = request.get("contents");
        for (Object o : contents instanceof List ? (List<?>) contents : new ArrayList<>()) {
            Map<?, ?> item = (Map<?, ?>) o;
            Map<String, Object> product = product(ApiServer.num(item.get("productId")));
            if (product == null) {
                return ApiServer.error(404, "no such product");
            }
            long quantity = Math.max(1, ApiServer.num(item.get("quantity")));
            fee += ((Number) product.get("payPrice")).doubleValue() * quantity;
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("productId", product.get("productId"));
            row.put("contentType", product.get("contentType"));
            row.put("contentTitle", product.get("title"));
            row.put("quantity", quantity);
            row.put("payFee", ((Number) product.get("payPrice")).doubleValue() * quantity);
            items.add(row);
        }
        if (items.isEmpty()) {
            return ApiServer.error(400, "no products");
        }
        List<Map<String, Object>> orders = list("orders");
        Map<String, Object> order = new LinkedHashMap<>();
        order.put("id", 70001L + orders.size());
        order.put("userId", userId);
        order.put("status", 0L);
        order.put("payFee", fee);
        order.put("totalFee", fee);
        order.put("tradeChannel", channel);
        order.put("createdTime", System.currentTimeMillis());
        order.put("userAddressId", ApiServer.num(request.get("userAddressId")));
        order.put("items", items);
        orders.add(order);
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("id", order.get("id"));
        out.put("payFee", fee);
        out.put("status", 0L);
        out.put("payInfo", "out_trade_no=" + order.get("id") + "&total_amount=" + fee + "&channel=" + channel);
        return success(out);
    }

    /**
     * A page of the comments on a content, newest (highest id) first, from below next_id (0: from the
     * newest); nextId is the last one's id, -1 when there are no more.
     */
    private Map<String, Object> comments(long type, long targetId, long nextId, int len) {
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> c : list("contentComments")) {
            long id = ApiServer.num(c.get("id"));
            if (ApiServer.num(c.get("type")) == type && ApiServer.num(c.get("targetId")) == targetId && (nextId <= 0 || id < nextId)) {
                found.add(c);
            }
        }
        found.sort((a, b) -> Long.compare(ApiServer.num(b.get("id")), ApiServer.num(a.get("id"))));
        int size = len <= 0 ? 20 : len;
        List<Object> page = new ArrayList<>(found.subList(0, Math.min(size, found.size())));
        Map<String, Object> r = success(page);
        r.put("nextId", found.size() > size ? ApiServer.num(found.get(size - 1).get("id")) : -1L);
        return r;
    }

    /** A page of the user's prime lectures of the course, with the total of them. */
    private Map<String, Object> primeLectures(Map<String, Object> user, String tikuPrefix, int start, int len) {
        List<Map<String, Object>> mine = new ArrayList<>();
        for (Map<String, Object> row : list("userPrimeLectures")) {
            if (user != null && ApiServer.num(row.get("userId")) == ApiServer.num(user.get("id"))
                    && String.valueOf(row.get("tikuPrefix")).equals(tikuPrefix)) {
                mine.add(row);
            }
        }
        List<Object> page = new ArrayList<>();
        for (int i = start; i < mine.size() && i < start + (len <= 0 ? 10 : len); i++) {
            page.add(mine.get(i));
        }
        Map<String, Object> r = success(page);
        r.put("total", (long) mine.size());
        return r;
    }

    /** A page of the user's orders, newest first, each with its status in words. */
    private List<Object> userOrders(long userId, int start, int len) {
        List<Map<String, Object>> mine = new ArrayList<>();
        for (Map<String, Object> order : list("orders")) {
            if (ApiServer.num(order.get("userId")) == userId) {
                mine.add(order);
            }
        }
        mine.sort((a, b) -> Long.compare(ApiServer.num(b.get("createdTime")), ApiServer.num(a.get("createdTime"))));
        List<Object> page = new ArrayList<>();
        for (int i = start; i < mine.size() && i < start + (len <= 0 ? 20 : len); i++) {
            Map<String, Object> order = new LinkedHashMap<>(mine.get(i));
            order.put("statusStr", ApiServer.num(order.get("status")) == 1 ? "已支付" : "待支付");
            page.add(order);
        }
        return page;
    }

    /** The teachers a content offers its buyers, a page of them; the one the user picked is chosen. */
    private List<Object> preAssignTeachers(Map<String, Object> user, long contentId, long contentType, int start, int len) {
        List<Object> page = new ArrayList<>();
        Map<String, Object> offer = teacherOffer(contentId, contentType);
        if (offer == null) {
            return page;
        }
        long chosen = user == null ? 0 : chosenTeacher(ApiServer.num(user.get("id")), contentId, contentType);
        List<?> teachers = (List<?>) offer.get("teachers");
        for (int i = start; i < teachers.size() && i < start + (len <= 0 ? 20 : len); i++) {
            @SuppressWarnings("unchecked")
            Map<String, Object> teacher = new LinkedHashMap<>((Map<String, Object>) teachers.get(i));
            teacher.put("chosen", ApiServer.num(teacher.get("id")) == chosen);
            page.add(teacher);
        }
        return page;
    }

    private Map<String, Object> teacherOffer(long contentId, long contentType) {
        for (Map<String, Object> offer : list("preAssignTeachers")) {
            if (ApiServer.num(offer.get("contentId")) == contentId && ApiServer.num(offer.get("contentType")) == contentType) {
                return offer;
            }
        }
        return null;
    }

    private long chosenTeacher(long userId, long contentId, long contentType) {
        for (Map<String, Object> choice : list("teacherChoices")) {
            if (ApiServer.num(choice.get("userId")) == userId && ApiServer.num(choice.get("contentId")) == contentId
                    && ApiServer.num(choice.get("contentType")) == contentType) {
                return ApiServer.num(choice.get("teacherId"));
            }
        }
        return 0;
    }

    /** Keeps the user's pick of a teacher the content offers (a later pick replaces it). */
    private Map<String, Object> chooseTeacher(long userId, Map<String, Object> request) {
        long contentId = ApiServer.num(request.get("contentId"));
        long contentType = ApiServer.num(request.get("contentType"));
        long teacherId = ApiServer.num(request.get("teacherId"));
        Map<String, Object> offer = teacherOffer(contentId, contentType);
        Map<?, ?> teacher = null;
        for (Object o : offer == null ? new ArrayList<>() : (List<?>) offer.get("teachers")) {
            if (ApiServer.num(((Map<?, ?>) o).get("id")) == teacherId) {
                teacher = (Map<?, ?>) o;
            }
        }
        if (teacher == null) {
            return ApiServer.error(404, "no such teacher");
        }
        List<Map<String, Object>> choices = list("teacherChoices");
        choices.removeIf(c -> ApiServer.num(c.get("userId")) == userId && ApiServer.num(c.get("contentId")) == contentId
                && ApiServer.num(c.get("contentType")) == contentType);
        Map<String, Object> choice = new LinkedHashMap<>();
        choice.put("userId", userId);
        choice.put("contentId", contentId);
        choice.put("contentType", contentType);
        choice.put("teacherId", teacherId);
        choices.add(choice);
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("teacherId", teacherId);
        out.put("teacherName", teacher.get("name"));
        return success(out);
    }

    /** One of the user's orders with its status in words and its address (the user's of userAddressId); an unpaid one offers the pay channels. */
    private Map<String, Object> userOrder(long userId, String orderId) {
        Map<String, Object> found = find("orders", "id", orderId);
        if (found == null || ApiServer.num(found.get("userId")) != userId) {
            return null;
        }
        Map<String, Object> order = new LinkedHashMap<>(found);
        order.put("orderAddress", server.part(CommerceEndpoints.class).address(userId, ApiServer.num(order.get("userAddressId"))));
        if (found.get("expressProductSets") != null) {
            List<Object> summaries = new ArrayList<>();
            for (Object o : (List<?>) found.get("expressProductSets")) {
                @SuppressWarnings("unchecked")
                Map<String, Object> set = (Map<String, Object>) o;
                Map<String, Object> summary = new LinkedHashMap<>();
                summary.put("expressProductSetId", set.get("id"));
                summary.put("productSetItems", set.get("productSetItems"));
                Object addressId = set.containsKey("userAddressId") ? set.get("userAddressId") : order.get("userAddressId");
                summary.put("userExpressAddress", server.part(CommerceEndpoints.class).address(userId, ApiServer.num(addressId)));
                // 2: changed already; 1: may still be changed, while the parcel is not shipped
                summary.put("addressStatus", set.containsKey("userAddressId") ? 2 : Boolean.TRUE.equals(set.get("shipped")) ? 0 : 1);
                summaries.add(summary);
            }
            Map<String, Object> expressInfo = new LinkedHashMap<>();
            expressInfo.put("productSummaries", summaries);
            order.put("expressInfo", expressInfo);
        }
        boolean paid = ApiServer.num(order.get("status")) == 1;
        order.put("statusStr", paid ? "已支付" : "待支付");
        if (!paid) {
            order.put("payChannelInfo", data.get("payChannels"));
        }
        return order;
    }

    /** Sends the user's parcel, while not shipped and its address not changed yet, to another of the user's addresses. */
    private synchronized Map<String, Object> updateExpressAddress(long userId, long productSetId, long addressId) {
        if (server.part(CommerceEndpoints.class).address(userId, addressId) == null) {
            return ApiServer.error(404, "no such address");
        }
        for (Map<String, Object> order : list("orders")) {
            if (ApiServer.num(order.get("userId")) != userId || order.get("expressProductSets") == null) {
                continue;
            }
            for (Object o : (List<?>) order.get("expressProductSets")) {
                @SuppressWarnings("unchecked")
                Map<String, Object> set = (Map<String, Object>) o;
                if (ApiServer.num(set.get("id")) == productSetId) {
                    if (set.containsKey("userAddressId") || Boolean.TRUE.equals(set.get("shipped"))) {
                        return ApiServer.error(400, "address can no longer be changed");
                    }
                    set.put("userAddressId", addressId);
                    return success(true);
                }
            }
        }
        return ApiServer.error(404, "no such parcel");
    }

    private Map<String, Object> find(String key, String field, String value) {
        for (Map<String, Object> row : list(key)) {
            if (value != null && value.equals(String.valueOf(row.get(field) instanceof Number ? ApiServer.num(row.get(field)) : row.get(field)))) {
                return row;
            }
        }
        return null;
    }

    /** A JSON request body (the server reads POST bodies as forms: the JSON text comes as a key). */
    @SuppressWarnings("unchecked")
    private static Map<String, Object> jsonBody(Map<String, String> params) {
        for (String key : params.keySet()) {
            if (key.startsWith("{")) {
                Object o = Json.parse(key + (params.get(key).isEmpty() ? "" : "=" + params.get(key)));
                if (o instanceof Map) {
                    return (Map<String, Object>) o;
                }
            }
        }
        return new LinkedHashMap<>();
    }

    private long balanceCent(long userId) {
        Map<String, Object> row = ofUser("wallets", userId);
        return row == null ? 0 : ApiServer.num(row.get("balanceCent"));
    }

    private static long priceCent(Map<String, Object> content) {
        return Math.round(((Number) content.get("amount")).doubleValue() * 100);
    }

    private boolean exchanged(long userId, long contentId) {
        for (Map<String, Object> row : list("exchanges")) {
            if (ApiServer.num(row.get("userId")) == userId && ApiServer.num(row.get("contentId")) == contentId) {
                return true;
            }
        }
        return false;
    }

    /** The coupons the balance buys; one can be exchanged when the user has none yet and the balance covers it. */
    private List<Map<String, Object>> exchangeList(long userId) {
        long balance = balanceCent(userId);
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> content : list("balanceContents")) {
            Map<String, Object> c = new LinkedHashMap<>(content);
            c.put("canExchanged", !exchanged(userId, ApiServer.num(content.get("id"))) && balance >= priceCent(content));
            out.add(c);
        }
        return out;
    }

    /** The coupons the user got in exchanges, newest first. */
    private List<Map<String, Object>> userCoupons(long userId) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> row : list("exchanges")) {
            if (ApiServer.num(row.get("userId")) != userId) {
                continue;
            }
            for (Map<String, Object> content : list("balanceContents")) {
                if (ApiServer.num(content.get("id")) == ApiServer.num(row.get("contentId"))) {
                    out.add(0, new LinkedHashMap<>(content));
                }
            }
        }
        return out;
    }

    /** Buys a coupon with the balance: refused when it is unknown, already got or not covered. */
    private Map<String, Object> exchange(long userId, long contentId) {
        Map<String, Object> wallet = ofUser("wallets", userId);
        for (Map<String, Object> content : list("balanceContents")) {
            if (ApiServer.num(content.get("id")) != contentId) {
                continue;
            }
            if (exchanged(userId, contentId)) {
                return ApiServer.error(400, "已兑换");
            }
            if (wallet == null || balanceCent(userId) < priceCent(content)) {
                return ApiServer.error(400, "余额不足");
            }
            wallet.put("balanceCent", balanceCent(userId) - priceCent(content));
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("userId", userId);
            row.put("contentId", contentId);
            list("exchanges").add(row);
            return success("ok");
        }
        return ApiServer.error(404, "no such coupon");
    }

    /** The user's wallet: balance, points and redeem codes (the codes not yet used, with a reminder when one expires soon). */
    private Map<String, Object> wallet(long userId) {
        Map<String, Object> row = ofUser("wallets", userId);
        Map<String, Object> balance = new LinkedHashMap<>();
        balance.put("balanceCent", row == null ? 0 : ApiServer.num(row.get("balanceCent")));
        Map<String, Object> points = new LinkedHashMap<>();
        points.put("points", row == null ? 0 : ApiServer.num(row.get("points")));
        int codes = 0;
        String reminder = "";
        long soon = System.currentTimeMillis() + 7L * 24 * 3600 * 1000;
        for (Map<String, Object> code : list("redeemCodes")) {
            if (ApiServer.num(code.get("userId")) == userId && !Boolean.TRUE.equals(code.get("used"))) {
                codes++;
                if (ApiServer.num(code.get("expireTime")) < soon) {
                    reminder = "有兑换码即将过期";
                }
            }
        }
        Map<String, Object> redeem = new LinkedHashMap<>();
        redeem.put("redeemCodeCount", codes);
        redeem.put("reminder", reminder);
        Map<String, Object> w = new LinkedHashMap<>();
        w.put("balanceEntry", balance);
        w.put("pointsEntry", points);
        w.put("redeemCodeEntry", redeem);
        return w;
    }

    private Map<String, Object> ofUser(String key, long userId) {
        for (Map<String, Object> row : list(key)) {
            if (ApiServer.num(row.get("userId")) == userId) {
                return row;
            }
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    private List<Map<String, Object>> list(String key) {
        return (List<Map<String, Object>>) data.get(key);
    }

    private static Map<String, Object> success(Object body) {
        Map<String, Object> r = ApiServer.ok();
        r.put("data", body);
        return r;
    }

    /** The camps' trials: user id, content id, content type, the product's title and its course. */
    private final List<Map<String, Object>> campTrials = new ArrayList<>();

    /**
     * The camp sale centre (guide centre "shuati"): its guides in short (simple) and in full with
     * their contents (guide), the trial offer's text for a user who holds no trial yet (of the
     * content, when one is named), joining a content's trial (once), the user's camps (trials) and a
     * camp's product (/android/{tiCourse}/v3/user_shuati/product, product_id).
     */
    @SuppressWarnings("unchecked")
    private synchronized boolean handleCampTrial(HttpExchange ex, String path, Map<String, String> params,
                                                 Map<String, Object> user) throws IOException {
        long userId = user == null ? 0 : ApiServer.num(user.get("id"));
        Map<String, Object> center = find("guideCenters", "bizName", "shuati");
        if (path.endsWith("/simple")) {
            ApiServer.json(ex, 200, success(guideCenter(center, ApiServer.num(params.get("selected_guide_id")))));
        } else if (path.endsWith("/guide")) {
            Map<String, Object> found = null;
            for (Object o : (List<?>) guideCenter(center, 0).get("saleGuides")) {
                if (ApiServer.num(((Map<String, Object>) o).get("id")) == ApiServer.num(params.get("guide_id"))) {
                    found = (Map<String, Object>) o;
                }
            }
            if (found == null) {
                ApiServer.json(ex, 200, ApiServer.error(404, "no such guide"));
                return true;
            }
            List<Object> contents = new ArrayList<>();
            for (Object sc : (List<?>) found.get("saleCenters")) {
                contents.addAll(contents(find("saleCenters", "id", String.valueOf(ApiServer.num(((Map<String, Object>) sc).get("id")))), user));
            }
            found.put("saleContents", contents);
            ApiServer.json(ex, 200, success(found));
        } else if (path.endsWith("/has_trial_popup")) {
            String contentId = params.get("content_id");
            boolean held = false;
            for (Map<String, Object> trial : campTrials) {
                held |= ApiServer.num(trial.get("userId")) == userId
                        && (contentId == null || ApiServer.num(trial.get("contentId")) == ApiServer.num(contentId));
            }
            Map<String, Object> desc = new LinkedHashMap<>();
            desc.put("desc", held ? "" : center.get("trialDesc"));
            ApiServer.json(ex, 200, success(desc));
        } else if (path.endsWith("/add_trial_shuati")) {
            if (user == null) {
                ApiServer.json(ex, 401, ApiServer.error(401, "not logged in"));
                return true;
            }
            long contentId = ApiServer.num(params.get("content_id"));
            Map<String, Object> product = campProduct(contentId);
            boolean added = product != null;
            for (Map<String, Object> trial : campTrials) {
                added &= !(ApiServer.num(trial.get("userId")) == userId && ApiServer.num(trial.get("contentId")) == contentId);
            }
            if (added) {
                Map<String, Object> trial = new LinkedHashMap<>();
                trial.put("userId", userId);
                trial.put("contentId", contentId);
                trial.put("contentType", ApiServer.num(params.get("content_type")));
                trial.put("className", product.get("title"));
                trial.put("tikuPrefix", params.getOrDefault("tiku_prefix", "xingce"));
                campTrials.add(trial);
            }
            ApiServer.json(ex, 200, success(added));
        } else if (path.endsWith("/user_shuati/product")) {
            Map<String, Object> product = campProduct(ApiServer.num(params.get("product_id")));
            ApiServer.json(ex, product == null ? 404 : 200, success(product));
        } else if (path.equals("/android/v3/user_shuati/my")) {
            List<Object> camps = new ArrayList<>();
            for (Map<String, Object> trial : campTrials) {
                if (ApiServer.num(trial.get("userId")) == userId) {
                    Map<String, Object> camp = new LinkedHashMap<>();
                    camp.put("campId", trial.get("contentId"));
                    camp.put("currentClassTypeId", trial.get("contentId"));
                    camp.put("className", trial.get("className"));
                    camp.put("tikuPrefix", trial.get("tikuPrefix"));
                    camps.add(camp);
                }
            }
            ApiServer.json(ex, 200, success(camps));
        } else {
            return false;
        }
        return true;
    }

    /** A camp's product (the chosen content of a sale centre's content) by its id; null when none. */
    @SuppressWarnings("unchecked")
    private Map<String, Object> campProduct(long productId) {
        Map<String, Object> product = null;
        for (Map<String, Object> saleCenter : list("saleCenters")) {
            for (Object o : (List<?>) saleCenter.get("contents")) {
                Map<String, Object> chosen = (Map<String, Object>) ((Map<String, Object>) ((Map<String, Object>) o).get("contentSPUDetail")).get("chosenContent");
                if (ApiServer.num(chosen.get("productId")) == productId) {
                    product = chosen;
                }
            }
        }
        return product;
    }

    /** How many of the user's orders are not paid (status other than 1), for the home's Me tab. */
    long unpaidOrderCount(long userId) {
        long unpaid = 0;
        for (Map<String, Object> order : list("orders")) {
            if (ApiServer.num(order.get("userId")) == userId && ApiServer.num(order.get("status")) != 1) {
                unpaid++;
            }
        }
        return unpaid;
    }

    /** How many coupons the user got in exchanges, for the home's Me tab. */
    int couponCount(long userId) {
        return userCoupons(userId).size();
    }

    /** The user's wallet row of pay.json (balanceCent, points), for a part that moves the balance; null for none. */
    Map<String, Object> walletRow(long userId) {
        return ofUser("wallets", userId);
    }
}
