/*
 * Robolectric tests that run order and payment tasks against RequestTestBase's backend. Each task
 * hands its reply to the shared results list through results::add, and result(n) gives the nth
 * reply of the test, counted from 1. Replies are turned into Gson JSON trees so fields are checked
 * by their serialized names, not by getters. The last test points the microservice base URL at a
 * MockWebServer to check which payment endpoint the feature flags choose and how replies missing
 * an id or data fail.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;


import com.dalveno.generic.dto.OrderDTO;
import com.dalveno.generic.dto.dms.CollectPaymentDuringDeliveryRequestDto;
import com.dalveno.generic.dto.dms.PaymentByInvoiceRequest;
import com.dalveno.generic.dto.dms.PaymentDto;
import com.dalveno.generic.retrofitServiceImpl.RetrofitErrorResponse;
import com.dalveno.generic.retrofitServiceImpl.RetrofitResponse;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.stream.Collectors;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.model.Filter2;
import app.order.OrderAddTask;
import app.order.OrderApproveTask;
import app.order.OrderDetailsTask;
import app.order.OrderSubmitTask;
import app.payment.CollectPaymentDuringDeliveryTask;
import app.payment.PaymentByInvoiceTask;
import app.payment.PaymentDetailsTask;
import app.payment.PaymentListTask;
import common.RetrofitClient;
import constant.FeatureFlag;
import constants.PaymentType;
import helper.FeatureToggle;
import testutil.RequestTestBase;
import testutil.TestUtil;

@RunWith(RobolectricTestRunner.class)
public class OrderPaymentTest extends RequestTestBase {

    /**
     * commit writes both DMS payment flags synchronously, so the next task already sees them.
     */
    private void setFlags(boolean entry, boolean collect) {
        activity.getSharedPreferences(FeatureToggle.PREFERENCES, Context.MODE_PRIVATE).edit()
                .putBoolean(FeatureFlag.ENTRY_PAYMENT_FOR_INVOICE_DMS.name(), entry)
                .putBoolean(FeatureFlag.COLLECT_PAYMENT_FOR_INVOICE_DMS.name(), collect).commit();
    }

    private static final Gson GSON = new Gson();

    /** Requests and filters come from the screens of the larger app; here they are read from JSON as Gson reads replies. */
    private static <T extends PaymentByInvoiceRequest> T payment(Class<T> type, long market, boolean returnAdjustment) {
        // Gson parses leniently here, so the unquoted keys are accepted. The type bound lets one
        // body build either request class; for example payment(PaymentByInvoiceRequest.class, 101,
        // false) gives invoice 40, chemist 7, market 101, amount 500 and no return adjustment.
        return GSON.fromJson("{invoiceId: 40, chemistId: 7, marketId: " + market + ", amount: 500, returnAdjustment: "
                + returnAdjustment + "}", type);
    }

    private static Filter2 filter(String json) {
        return GSON.fromJson(json, Filter2.class);
    }

    /** What a DTO holds, as Gson sends it. */
    private static JsonObject json(Object dto) {
        // Gson leaves null fields out of the tree, so has(name) being false means the field was
        // null.
        return GSON.toJsonTree(dto).getAsJsonObject();
    }

    @SuppressWarnings("unchecked")
    private List<Long> listIds(Filter2 filter, int pages) {
        // Counts the replies already collected, so only this call's pages are read afterwards.
        int before = results.size();
        // The anonymous subclass's initializer sets recordPerPage to 2 and so forces paging; pages
        // must match that size, so four or three ids need 2 pages and one or two ids need 1.
        PaymentListTask task = new PaymentListTask(activity, results::add) {{
            recordPerPage = 2;
        }};
        task.setChemistId(7L);
        task.setFilter(filter);
        task.request();
        TestUtil.idleUntil(() -> results.size() == before + pages);
        List<Long> ids = new ArrayList<>();
        for (RetrofitResponse page : results.subList(before, results.size())) {
            // Every page must carry the list task's tag.
            assertEquals(PaymentListTask.tag, page.getRequestCode());
            // Ids are collected in page order, so the expected lists also fix the backend's
            // ordering.
            ids.addAll(((List<PaymentDto>) page.getData()).stream().map(p -> json(p).get("id").getAsLong()).collect(Collectors.toList()));
        }
        return ids;
    }

    @Test
    public void ordersAreAddedSubmittedReadBackAndApproved() {
        new OrderAddTask(activity, results::add).addOrder(GSON.fromJson("{chemistId: 5, amount: 1200}", OrderDTO.class));
        assertEquals(true, result(1));
        assertEquals(OrderAddTask.tag, results.get(0).getRequestCode());
        new OrderSubmitTask(activity, results::add).submitOrder(null);
        assertEquals(true, result(2));

        // Order 1 is the one just added and is still unsubmitted, while order 2 reads as
        // submitted.
        OrderDetailsTask details = new OrderDetailsTask(activity, results::add);
        details.loadOrderDetails(1L);
        JsonObject order = json((OrderDTO) result(3));
        assertEquals(5, order.get("chemistId").getAsLong());
        assertEquals(1200.0, order.get("amount").getAsDouble(), 0);
        assertFalse(order.get("isSubmitted").getAsBoolean());
        // The field is absent, meaning null, until an approve call sets it.
        assertFalse(order.has("isApproved"));
        details.loadOrderDetails(2L);
        assertTrue(json((OrderDTO) result(4)).get("isSubmitted").getAsBoolean());

        OrderApproveTask approve = new OrderApproveTask(activity, results::add);
        // Approving with false still stores isApproved=false, which is distinct from the
        // never-decided null above.
        approve.approveOrder(1L, false);
        assertEquals(false, result(5));
        details.loadOrderDetails(1L);
        assertFalse(json((OrderDTO) result(6)).get("isApproved").getAsBoolean());
        approve.approveOrder(1L, true);
        assertEquals(true, result(7));
        details.loadOrderDetails(1L);
        assertTrue(json((OrderDTO) result(8)).get("isApproved").getAsBoolean());
        // The whole flow above ran without raising any alert.
        assertNull(TestUtil.alertMessage());
    }

    @Test
    public void unknownOrNullOrderIdsGiveAnErrorResultWithTheAlert() {
        // An unknown id ends in an error result plus an alert naming the approve endpoint.
        new OrderApproveTask(activity, results::add).approveOrder(99L, true);
        assertTrue(result(1) instanceof RetrofitErrorResponse);
        assertEquals("Details missing in the reply of api/order/approve", TestUtil.alertMessage());
        // A null id gives an error result and its own alert text.
        new OrderDetailsTask(activity, results::add).loadOrderDetails(null);
        assertTrue(result(2) instanceof RetrofitErrorResponse);
        assertEquals("The order id is missing", TestUtil.alertMessage());
    }

    @Test
    public void paymentsAreRecordedReadBackAndListedByFilter() {
        new PaymentByInvoiceTask(activity, results::add).payByInvoice(payment(PaymentByInvoiceRequest.class, 101, false));
        // The new payments get ids 4 and 5 in the order they are made.
        assertEquals(4L, result(1));
        new CollectPaymentDuringDeliveryTask(activity, results::add)
                .collectPaymentDuringDelivery(payment(CollectPaymentDuringDeliveryRequestDto.class, 102, true));
        assertEquals(5L, result(2));
        new PaymentDetailsTask(activity, results::add).loadPaymentDetails(5L);
        JsonObject paid = json((PaymentDto) result(3));
        assertEquals(102, paid.get("marketId").getAsLong());
        assertTrue(paid.get("returnAdjustment").getAsBoolean());
        assertFalse(paid.get("isApproved").getAsBoolean());
        // The payment date is the current day as an ISO date string.
        assertEquals(LocalDate.now().toString(), paid.get("paymentDate").getAsString());

        // chemist 7 has seed payments 1 (approved) and 2 (a return adjustment); two per page
        assertEquals(List.of(1L, 2L, 4L, 5L), listIds(null, 2));
        // Both bounds are the current moment serialized by Gson, so only today's payments 4 and 5
        // match and the seed payments drop out.
        String today = "fromDate: " + GSON.toJson(Calendar.getInstance()) + ", toDate: " + GSON.toJson(Calendar.getInstance());
        assertEquals(List.of(4L, 5L), listIds(filter("{" + today + "}"), 1));
        // Narrowing to market 101 keeps only the by-invoice payment 4.
        assertEquals(List.of(4L), listIds(filter("{" + today + ", market: {id: 101}}"), 1));
        // The type filter splits the four payments into return adjustments 2 and 5 and regular
        // payments 1 and 4.
        assertEquals(List.of(2L, 5L), listIds(filter("{paymentType: '" + PaymentType.RETURN_ADJUSTMENT.getName() + "'}"), 1));
        assertEquals(List.of(1L, 4L), listIds(filter("{paymentType: '" + PaymentType.REGULAR_PAYMENT.getName() + "'}"), 1));
        // Both calls use the same 'Cheque' type and their results together cover all four
        // payments, so here only approvalFilter separates them: approved payment 1 versus
        // unapproved 2, 4 and 5, which span two pages.
        assertEquals(List.of(1L), listIds(filter("{paymentType: 'Cheque', approvalFilter: true}"), 1));
        assertEquals(List.of(2L, 4L, 5L), listIds(filter("{paymentType: 'Cheque', approvalFilter: false}"), 2));
    }

    @Test
    public void paymentFlagsNullInputsAndRepliesWithoutIdOrData() throws Exception {
        MockWebServer server = new MockWebServer();
        server.start();
        // Points payment requests at the mock server under /dms/ instead of the backend.
        activity.getSharedPreferences(RetrofitClient.PREFERENCES, Context.MODE_PRIVATE).edit()
                .putString(RetrofitClient.KEY_MICRO_SERVICE_URL, server.url("/dms/").toString()).commit();
        PaymentByInvoiceRequest request = payment(PaymentByInvoiceRequest.class, 101, false);

        // with neither flag, a null id or a null request nothing is sent and nobody hears back
        setFlags(false, false);
        new PaymentByInvoiceTask(activity, results::add).payByInvoice(request);
        new PaymentByInvoiceTask(activity, results::add).payByInvoice(null);
        new PaymentDetailsTask(activity, results::add).loadPaymentDetails(null);
        new CollectPaymentDuringDeliveryTask(activity, results::add).collectPaymentDuringDelivery(null);
        // A request count of 0 shows that none of these four calls reached the server, and the
        // empty results with no dialog show that each one ended silently.
        assertEquals(0, server.getRequestCount());
        assertTrue(results.isEmpty());
        assertFalse(TestUtil.anyDialogShowing());

        // entry wins over collect; a reply without an id is an error with the alert
        setFlags(true, true);
        // A reply whose data is empty, with no id in it.
        server.enqueue(new MockResponse().setBody("{\"status\":\"SUCCESS\",\"data\":{}}"));
        new PaymentByInvoiceTask(activity, results::add).payByInvoice(request);
        assertTrue(result(1) instanceof RetrofitErrorResponse);
        // takeRequest returns the request the server received; its path shows the entry endpoint
        // was chosen while both flags were on.
        assertEquals("/dms/payment/entry", server.takeRequest().getPath());
        assertEquals("Details missing in the reply of dms/payment/entry", TestUtil.alertMessage());

        setFlags(false, true);
        // A reply with no data at all gives the "Data missing" alert instead of "Details missing".
        server.enqueue(new MockResponse().setBody("{\"status\":\"SUCCESS\"}"));
        new PaymentByInvoiceTask(activity, results::add).payByInvoice(request);
        assertTrue(result(2) instanceof RetrofitErrorResponse);
        assertEquals("/dms/payment/collect", server.takeRequest().getPath());
        assertEquals("Data missing in the reply of dms/payment/collect", TestUtil.alertMessage());
        server.shutdown();
    }
}
