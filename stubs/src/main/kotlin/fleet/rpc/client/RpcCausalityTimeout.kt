// Stand-in for the maker's RPC error of a result whose causes did not arrive in time.
package fleet.rpc.client

class RpcCausalityTimeout(message: String, cause: Throwable?) : RuntimeException(message, cause)
