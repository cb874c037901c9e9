package runtime

/**
 * A function object that reports how many parameters it takes.
 */
public interface FunctionBase<R> : pn.b_2<R> {
    /**
     * A function that takes two parameters reports 2 here.
     */
    val arity: Int
}
