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
import entity.Detail;
import helper.FeatureToggle;
import testutil.RequestTestBase;
import testutil.TestUtil;

@RunWith(RobolectricTestRunner.class)
public class OrderPaymentTest extends RequestTestBase {

    private void setFlags(boolean entry, boolean collect) {
        activity.getSharedPreferences(FeatureToggle.PREFERENCES, Context.MODE_PRIVATE).edit()
                .putBoolean(FeatureFlag.ENTRY_PAYMENT_FOR_INVOICE_DMS.name(), entry)
                .putBoolean(FeatureFlag.COLLECT_PAYMENT_FOR_INVOICE_DMS.name(), collect).commit();
    }

    private static <T extends PaymentByInvoiceRequest> T payment(T request, long market, boolean returnAdjustment) {
        request.setInvoiceId(40L);
        request.setChemistId(7L);
        request.setMarketId(market);
        request.setAmount(500.0);
        request.setReturnAdjustment(returnAdjustment);
        return request;
    }

    @SuppressWarnings("unchecked")
    private List<Long> listIds(Filter2 filter, int pages) {
        int before = results.size();
        PaymentListTask task = new PaymentListTask(activity, results::add) {{
            recordPerPage = 2;
        }};
        task.setChemistId(7L);
        task.setFilter(filter);
        task.request();
        TestUtil.idleUntil(() -> results.size() == before + pages);
        List<Long> ids = new ArrayList<>();
        for (RetrofitResponse page : results.subList(before, results.size())) {
            assertEquals(PaymentListTask.tag, page.getRequestCode());
            ids.addAll(((List<PaymentDto>) page.getData()).stream().map(PaymentDto::getId).collect(Collectors.toList()));
        }
        return ids;
    }

    @Test
    public void ordersAreAddedSubmittedReadBackAndApproved() {
        OrderDTO dto = new OrderDTO();
        dto.setChemistId(5L);
        dto.setAmount(1200.0);
        new OrderAddTask(activity, results::add).addOrder(dto);
        assertEquals(true, result(1));
        assertEquals(OrderAddTask.tag, results.get(0).getRequestCode());
        new OrderSubmitTask(activity, results::add).submitOrder(null);
        assertEquals(true, result(2));

        OrderDetailsTask details = new OrderDetailsTask(activity, results::add);
        details.loadOrderDetails(1L);
        OrderDTO order = (OrderDTO) result(3);
        assertEquals(Long.valueOf(5), order.getChemistId());
        assertEquals(1200.0, order.getAmount(), 0);
        assertEquals(false, order.getIsSubmitted());
        assertNull(order.getIsApproved());
        details.loadOrderDetails(2L);
        assertEquals(true, ((OrderDTO) result(4)).getIsSubmitted());

        OrderApproveTask approve = new OrderApproveTask(activity, results::add);
        approve.approveOrder(1L, false);
        assertEquals(false, result(5));
        details.loadOrderDetails(1L);
        assertEquals(false, ((OrderDTO) result(6)).getIsApproved());
        approve.approveOrder(1L, true);
        assertEquals(true, result(7));
        details.loadOrderDetails(1L);
        assertEquals(true, ((OrderDTO) result(8)).getIsApproved());
        assertNull(TestUtil.alertMessage());
    }

    @Test
    public void unknownOrNullOrderIdsGiveAnErrorResultWithTheAlert() {
        new OrderApproveTask(activity, results::add).approveOrder(99L, true);
        assertTrue(result(1) instanceof RetrofitErrorResponse);
        assertEquals("Details missing in the reply of api/order/approve", TestUtil.alertMessage());
        new OrderDetailsTask(activity, results::add).loadOrderDetails(null);
        assertTrue(result(2) instanceof RetrofitErrorResponse);
        assertEquals("The order id is missing", TestUtil.alertMessage());
    }

    @Test
    public void paymentsAreRecordedReadBackAndListedByFilter() {
        new PaymentByInvoiceTask(activity, results::add).payByInvoice(payment(new PaymentByInvoiceRequest(), 101, false));
        assertEquals(4L, result(1));
        new CollectPaymentDuringDeliveryTask(activity, results::add)
                .collectPaymentDuringDelivery(payment(new CollectPaymentDuringDeliveryRequestDto(), 102, true));
        assertEquals(5L, result(2));
        new PaymentDetailsTask(activity, results::add).loadPaymentDetails(5L);
        PaymentDto paid = (PaymentDto) result(3);
        assertEquals(Long.valueOf(102), paid.getMarketId());
        assertEquals(true, paid.getReturnAdjustment());
        assertEquals(false, paid.getIsApproved());
        assertEquals(LocalDate.now().toString(), paid.getPaymentDate());

        // chemist 7 has seed payments 1 (approved) and 2 (a return adjustment); two per page
        assertEquals(List.of(1L, 2L, 4L, 5L), listIds(null, 2));
        Filter2 filter = new Filter2();
        filter.setFromDate(Calendar.getInstance());
        filter.setToDate(Calendar.getInstance());
        assertEquals(List.of(4L, 5L), listIds(filter, 1));
        Detail market = new Detail();
        market.setId(101L);
        filter.setMarket(market);
        assertEquals(List.of(4L), listIds(filter, 1));
        filter = new Filter2();
        filter.setPaymentType(PaymentType.RETURN_ADJUSTMENT.getName());
        assertEquals(List.of(2L, 5L), listIds(filter, 1));
        filter.setPaymentType(PaymentType.REGULAR_PAYMENT.getName());
        assertEquals(List.of(1L, 4L), listIds(filter, 1));
        filter.setPaymentType("Cheque");
        filter.setApprovalFilter(true);
        assertEquals(List.of(1L), listIds(filter, 1));
        filter.setApprovalFilter(false);
        assertEquals(List.of(2L, 4L, 5L), listIds(filter, 2));
    }

    @Test
    public void paymentFlagsNullInputsAndRepliesWithoutIdOrData() throws Exception {
        MockWebServer server = new MockWebServer();
        server.start();
        activity.getSharedPreferences(RetrofitClient.PREFERENCES, Context.MODE_PRIVATE).edit()
                .putString(RetrofitClient.KEY_MICRO_SERVICE_URL, server.url("/dms/").toString()).commit();
        PaymentByInvoiceRequest request = payment(new PaymentByInvoiceRequest(), 101, false);

        // with neither flag, a null id or a null request nothing is sent and nobody hears back
        setFlags(false, false);
        new PaymentByInvoiceTask(activity, results::add).payByInvoice(request);
        new PaymentByInvoiceTask(activity, results::add).payByInvoice(null);
        new PaymentDetailsTask(activity, results::add).loadPaymentDetails(null);
        new CollectPaymentDuringDeliveryTask(activity, results::add).collectPaymentDuringDelivery(null);
        assertEquals(0, server.getRequestCount());
        assertTrue(results.isEmpty());
        assertFalse(TestUtil.anyDialogShowing());

        // entry wins over collect; a reply without an id is an error with the alert
        setFlags(true, true);
        server.enqueue(new MockResponse().setBody("{\"status\":\"SUCCESS\",\"data\":{}}"));
        new PaymentByInvoiceTask(activity, results::add).payByInvoice(request);
        assertTrue(result(1) instanceof RetrofitErrorResponse);
        assertEquals("/dms/payment/entry", server.takeRequest().getPath());
        assertEquals("Details missing in the reply of dms/payment/entry", TestUtil.alertMessage());

        setFlags(false, true);
        server.enqueue(new MockResponse().setBody("{\"status\":\"SUCCESS\"}"));
        new PaymentByInvoiceTask(activity, results::add).payByInvoice(request);
        assertTrue(result(2) instanceof RetrofitErrorResponse);
        assertEquals("/dms/payment/collect", server.takeRequest().getPath());
        assertEquals("Data missing in the reply of dms/payment/collect", TestUtil.alertMessage());
        server.shutdown();
    }
}
