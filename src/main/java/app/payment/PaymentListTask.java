/*
 * Fetches one page of payments from the micro-service client and passes the list to a listener
 * that may be null. Callers set a chemist id and a Filter2 first; request then builds the criteria
 * from those fields and the inherited page number and page size. The filter's dates, market,
 * approval filter and payment type are copied in, and the payment type is turned into a
 * return-adjustment flag. A reply with a list goes to requestNextPage and then to the listener. A
 * failed call, or a reply without data or list, yields a RetrofitErrorResponse, and a rejected
 * reply also shows an error dialog.
 */
package app.payment;

import android.content.Context;

import com.dalveno.generic.dto.dms.PaymentDto;
import com.dalveno.generic.dto.dms.PaymentListCriteriaDto;
import com.dalveno.generic.response.DmsPaymentListResponse;
import com.dalveno.generic.response.DmsPaymentListResponseData;
import com.dalveno.generic.retrofitServiceImpl.RetrofitCallback;
import com.dalveno.generic.retrofitServiceImpl.RetrofitErrorResponse;
import com.dalveno.generic.retrofitServiceImpl.BaseRetrofitRequest;
import com.dalveno.generic.retrofitServiceImpl.RetrofitResponse;
import com.dalveno.generic.retrofitServiceImpl.RetrofitResponseListener;
import com.dalveno.seliconPlus.unicorn.R;

import java.util.Collections;
import java.util.List;

import app.model.Filter2;

import util.DateUtil;
import util.DialogUtil;
import util.ObjectUtils;

import exception.MissingDataException;

import common.RetrofitClient;

import api.PaymentService;

import retrofit2.Response;
import retrofit2.Call;
import retrofit2.Retrofit;

import constants.PaymentType;

public class PaymentListTask extends BaseRetrofitRequest {
	public static Integer tag = PaymentListTask.class.getName().hashCode();

	/**
	 * Both fields persist across request calls until the setters change them; neither is reset
	 * after a page is fetched.
	 */
	private Filter2 filter;
	private Long chemistId;

	public PaymentListTask(Context context, RetrofitResponseListener retrofitResponseListener) {
		super(context, retrofitResponseListener);
	}

	private void handleResponse(DmsPaymentListResponse response) {
		try {
			handleBaseMicroServiceResponse(response);
			DmsPaymentListResponseData data = response.getData();
			if (data == null) throw new MissingDataException(apiName, "Data");
			// get list
			List<PaymentDto> list = data.getList();
			// Only a null list is an error; an empty list is passed on as a normal result.
			if (list == null) throw new MissingDataException(apiName, "Details");
			// track next page
			requestNextPage(data);
			// requestNextPage runs before the listener is told; if it throws, the catch reports an
			// error instead of the list.
			if (retrofitResponseListener != null) {
				// call on result
				retrofitResponseListener.onResult(new RetrofitResponse(list, tag));
			}
		} catch (Exception e) {
			// show error
			DialogUtil.showAlertDialog(context, R.string.dialog_title_error, e.getMessage());
			if (retrofitResponseListener != null) {
				// call on result
				retrofitResponseListener.onResult(new RetrofitResponse(new RetrofitErrorResponse(), tag));
			}
		}
	}

	public void setChemistId(Long chemistId) {
		this.chemistId = chemistId;
	}

	public void setFilter(Filter2 filter) {
		this.filter = filter;
	}

	@Override
	public void request() {
		// Retrofit provider
		Retrofit retrofit = RetrofitClient.getMicroServiceClient(context);
		// payment service
		PaymentService service = retrofit.create(PaymentService.class);
		// request dto
		PaymentListCriteriaDto criteria = new PaymentListCriteriaDto();
		// pageNumber and recordPerPage are inherited from the base request and decide which page
		// is asked for.
		criteria.setPageNumber(pageNumber);
		criteria.setRecordsPerPage(recordPerPage);
		// set chemist id
		criteria.setChemistId(chemistId);
		// set filter
		if (filter != null) {
			criteria.setFromDate(DateUtil.formatDate(filter.getFromDate()));
			criteria.setToDate(DateUtil.formatDate(filter.getToDate()));
			// The filter holds one market, which is sent as a one-element id list; with no market,
			// no id list is set.
			if (filter.getMarket() != null) criteria.setMarketIdList(Collections.singletonList(filter.getMarket().getId()));
			if (filter.getApprovalFilter() != null) criteria.setApprovalFilter(filter.getApprovalFilter());
			// Name matching RETURN_ADJUSTMENT sets the flag true and REGULAR_PAYMENT sets it
			// false; any other name leaves it unset, so the request does not narrow by type.
			if (filter.getPaymentType() != null) {
				if (ObjectUtils.isEqual(filter.getPaymentType(), PaymentType.RETURN_ADJUSTMENT.getName())) {
					criteria.setReturnAdjustment(true);
				} else if (ObjectUtils.isEqual(filter.getPaymentType(), PaymentType.REGULAR_PAYMENT.getName())) {
					criteria.setReturnAdjustment(false);
				}
			}
		}
		// prepare call
		Call<DmsPaymentListResponse> call = service.getPaymentList(criteria);
		// show progress dialog
		startProgressDialog();
		// set api name
		setApiName(call);
		// process response asynchronously
		call.enqueue(new RetrofitCallback<DmsPaymentListResponse>(context) {
			// On transport failure only the error result is sent, and the list the listener
			// already has stays as it was.
			@Override
			public void onFailure(Throwable t) {
				// dismiss progress dialog
				stopProgressDialog();
				if (retrofitResponseListener != null) {
					// call on result
					retrofitResponseListener.onResult(new RetrofitResponse(new RetrofitErrorResponse(), tag));
				}
			}

			// The progress dialog closes before handleResponse runs, so an error alert never sits
			// under it.
			@Override
			public void onResponse(Response<DmsPaymentListResponse> response) {
				// dismiss progress dialog
				stopProgressDialog();
				// handle response
				handleResponse(response.body());
			}
		});
	}
}
