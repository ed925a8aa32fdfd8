/*
 * Builds column descriptor lists for four order-related spreadsheet exports: orders together with
 * their line items, refund orders, payment records and refund payments. Each descriptor is a new
 * HashMap holding a header label under showName and a row key under dataName. Each method appends
 * its descriptors to a new ArrayList in column order. The class has no fields, so the methods are
 * independent and every call returns a list the caller owns. The order export puts order-level and
 * item-level keys into a single flat list rather than two lists.
 */
package com.altelio.laser.controller.springmvc.excelTemplate;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OrderExcel {


    /**
     * 订单头订单表头parma
     */
    public static List<Map<String, Object>> covertOrderHeadExcelParam() {
        // One list carries both levels: 11 order columns, then 6 item columns, 17 descriptors in
        // all.
        List<Map<String, Object>> mapList = new ArrayList<>();

        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("showName", "订单号");
        paramMap.put("dataName", "contractBillcode");
        mapList.add(paramMap);

        // Reassigning paramMap before each group of puts keeps every column a distinct map;
        // writing into the previous one would replace its label and key and add that same map
        // twice.
        paramMap = new HashMap<>();
        paramMap.put("showName", "订单总金额");
        paramMap.put("dataName", "contractInmoney");
        mapList.add(paramMap);

        paramMap = new HashMap<>();
        paramMap.put("showName", "实付金额");
        paramMap.put("dataName", "contractMoney");
        mapList.add(paramMap);

        paramMap = new HashMap<>();
        paramMap.put("showName", "订单优惠金额");
        paramMap.put("dataName", "goodsPmoney");
        mapList.add(paramMap);

        paramMap = new HashMap<>();
        paramMap.put("showName", "商品总数量");
        paramMap.put("dataName", "goodsNum");
        mapList.add(paramMap);

        paramMap = new HashMap<>();
        paramMap.put("showName", "运费");
        paramMap.put("dataName", "goodsLogmoney");
        mapList.add(paramMap);

        paramMap = new HashMap<>();
        paramMap.put("showName", "收货人名称");
        paramMap.put("dataName", "goodsReceiptMem");
        mapList.add(paramMap);

        paramMap = new HashMap<>();
        paramMap.put("showName", "收货人手机号 ");
        paramMap.put("dataName", "goodsReceiptPhone");
        mapList.add(paramMap);

        paramMap = new HashMap<>();
        paramMap.put("showName", "收货人地址");
        paramMap.put("dataName", "goodsReceiptArrdess");
        mapList.add(paramMap);

        paramMap = new HashMap<>();
        paramMap.put("showName", "下单时间");
        paramMap.put("dataName", "contractValidate");
        mapList.add(paramMap);

        paramMap = new HashMap<>();
        paramMap.put("showName", "订单状态");
        paramMap.put("dataName", "dataState");
        mapList.add(paramMap);
        /*******************订单明细表头************************/

        paramMap = new HashMap<>();
        // Item columns start here. Because the list is flat, goodsName comes twelfth, directly
        // after the order status column.
        paramMap.put("showName", "商品名称");
        paramMap.put("dataName", "goodsName");
        mapList.add(paramMap);


        paramMap = new HashMap<>();
        paramMap.put("showName", "商品货号");
        paramMap.put("dataName", "goodsNo");
        mapList.add(paramMap);

        paramMap = new HashMap<>();
        paramMap.put("showName", "商品数量");
        paramMap.put("dataName", "goodsCamount");
        mapList.add(paramMap);

        paramMap = new HashMap<>();
        paramMap.put("showName", "商品原价");
        paramMap.put("dataName", "contractGoodsInmoney");
        mapList.add(paramMap);

        paramMap = new HashMap<>();
        paramMap.put("showName", "商品优惠后价格");
        paramMap.put("dataName", "contractGoodsMoney");
        mapList.add(paramMap);

        paramMap = new HashMap<>();
        paramMap.put("showName", "订单类型");
        // The order type key contractType also closes the refund order list, so both exports end
        // with the same column key.
        paramMap.put("dataName", "contractType");
        mapList.add(paramMap);

        return mapList;
    }

    /**
     * 退单表头parma
     */
    public static List<Map<String, Object>> covertOrderRefoundExcelParam() {
        // Nine refund order columns, from refund number to order type, each in its own new map.
        List<Map<String, Object>> mapList = new ArrayList<>();

        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("showName", "退单号");
        paramMap.put("dataName", "refundCode");
        mapList.add(paramMap);

        paramMap = new HashMap<>();
        paramMap.put("showName", "商品");
        paramMap.put("dataName", "goodsName");
        mapList.add(paramMap);

        paramMap = new HashMap<>();
        paramMap.put("showName", "类型");
        paramMap.put("dataName", "refundType");
        mapList.add(paramMap);

        paramMap = new HashMap<>();
        paramMap.put("showName", "数量");
        paramMap.put("dataName", "goodsNum");
        mapList.add(paramMap);

        paramMap = new HashMap<>();
        paramMap.put("showName", "金额");
        paramMap.put("dataName", "refundMoney");
        mapList.add(paramMap);

        paramMap = new HashMap<>();
        paramMap.put("showName", "买家信息");
        paramMap.put("dataName", "memberBname");
        mapList.add(paramMap);

        paramMap = new HashMap<>();
        paramMap.put("showName", "创建时间");
        paramMap.put("dataName", "gmtCreate");
        mapList.add(paramMap);

        paramMap = new HashMap<>();
        paramMap.put("showName", "状态");
        paramMap.put("dataName", "dataState");
        mapList.add(paramMap);

        paramMap = new HashMap<>();
        paramMap.put("showName", "订单类型");
        paramMap.put("dataName", "contractType");
        mapList.add(paramMap);


        return mapList;

    }

    /**
     * 订单支付流水表头parma
     */
    public static List<Map<String, Object>> covertOrderPointsExcel() {
        // paramMap is declared without a first value and assigned at the start of each block; the
        // result is the same as in the other methods.
        List<Map<String, Object>> mapList = new ArrayList<>();
        Map<String, Object> paramMap;

        // Seven payment-record columns, ending with the third-party payment serial number read
        // from orderBankseq.
        paramMap = new HashMap<>();
        paramMap.put("showName", "支付完成时间");
        paramMap.put("dataName", "exfaccountAname");
        mapList.add(paramMap);

        paramMap = new HashMap<>();
        paramMap.put("showName", "付款人");
        paramMap.put("dataName", "userName");
        mapList.add(paramMap);

        paramMap = new HashMap<>();
        paramMap.put("showName", "支付金额");
        paramMap.put("dataName", "orderAmount");
        mapList.add(paramMap);

        paramMap = new HashMap<>();
        paramMap.put("showName", "支付方式");
        paramMap.put("dataName", "fchannelName");
        mapList.add(paramMap);

        paramMap = new HashMap<>();
        paramMap.put("showName", "支付状态");
        paramMap.put("dataName", "faccountBranch");
        mapList.add(paramMap);

        paramMap = new HashMap<>();
        paramMap.put("showName", "订单号");
        paramMap.put("dataName", "businessOrderno");
        mapList.add(paramMap);

        paramMap = new HashMap<>();
        paramMap.put("showName", "第三方支付流水号");
        paramMap.put("dataName", "orderBankseq");
        mapList.add(paramMap);

        return mapList;

    }

    /**
     * 退款表头parma
     */
    public static List<Map<String, Object>> covertReOrdPayExcelParam() {
        // Eight refund-payment columns. The key businessOrderno is labelled as the order number in
        // the payment list but as the refund number here; the order number in this list comes from
        // paymentOrderMemo.
        List<Map<String, Object>> mapList = new ArrayList<>();
        Map<String, Object> paramMap;

        paramMap = new HashMap<>();
        paramMap.put("showName", "订单号");
        paramMap.put("dataName", "paymentOrderMemo");
        mapList.add(paramMap);

        paramMap = new HashMap<>();
        paramMap.put("showName", "退单单号");
        paramMap.put("dataName", "businessOrderno");
        mapList.add(paramMap);

        paramMap = new HashMap<>();
        paramMap.put("showName", "退款用户");
        paramMap.put("dataName", "userName");
        mapList.add(paramMap);

        paramMap = new HashMap<>();
        paramMap.put("showName", "退单金额");
        paramMap.put("dataName", "refundMoney");
        mapList.add(paramMap);

        paramMap = new HashMap<>();
        paramMap.put("showName", "退单处理时间");
        paramMap.put("dataName", "gmtCreate");
        mapList.add(paramMap);

        paramMap = new HashMap<>();
        paramMap.put("showName", "支付方式");
        // fchannelName supplies the payment method column here and in the payment-record list.
        paramMap.put("dataName", "fchannelName");
        mapList.add(paramMap);

        paramMap = new HashMap<>();
        paramMap.put("showName", "店铺名称");
        paramMap.put("dataName", "memberName");
        mapList.add(paramMap);

        paramMap = new HashMap<>();
        paramMap.put("showName", "第三方支付流水号");
        paramMap.put("dataName", "orderBankseq");
        mapList.add(paramMap);

        return mapList;

    }

}
