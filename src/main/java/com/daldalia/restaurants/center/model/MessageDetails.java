package com.daldalia.restaurants.center.model;

//站内信详情 (MessageDetailsActivity reads the reply by hand and only declares a field of this type)
public class MessageDetails {
}
