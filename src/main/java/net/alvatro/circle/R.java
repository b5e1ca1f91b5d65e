package net.alvatro.circle;

public final class R {
}
