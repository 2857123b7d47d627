package com.jalvonex.model;

import java.util.List;

/**
 * Invoice details of a withdrawal order: the order, its rows and the invoicing company
 * (named company although it is a CompanyInfo).
 */
public class InvoiceDetailResult {
    private Order order;
    private List<OrderList> orderList;
    private CompanyInfo company;

    public Order getOrder() {
        return order;
    }

    public void setOrder(Order order) {
        this.order = order;
    }

    public List<OrderList> getOrderList() {
        return orderList;
    }

    public void setOrderList(List<OrderList> orderList) {
        this.orderList = orderList;
    }

    public CompanyInfo getCompany() {
        return company;
    }

    public void setCompany(CompanyInfo company) {
        this.company = company;
    }
}
