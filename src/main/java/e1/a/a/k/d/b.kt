package e1.a.a.k.d

/** The list adapter the screens create (MultiTypeAdapter): rows are chosen by view type. */
open class b<T> : a_2<T>()
