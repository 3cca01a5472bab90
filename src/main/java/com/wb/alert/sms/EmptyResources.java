package com.wb.alert.sms;

public final class EmptyResources {
}
