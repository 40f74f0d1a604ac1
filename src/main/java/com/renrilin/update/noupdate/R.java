package com.renrilin.update.noupdate;

public final class R {
}
